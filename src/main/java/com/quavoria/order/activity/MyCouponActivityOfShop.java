/*
 * Shows the member's coupons at one shop in two tabs, unused (type "0") and used (type "1"), with
 * the shop's id taken from the launching intent. onCreate and each tab click set type, start the
 * progress dialog and call getPromotionThread. A worker thread posts the request with membercode,
 * SHOPID and type, parses the reply with parseCouponList and posts a coded message to handler. On
 * the UI thread, handler ignores replies for a tab no longer chosen, then fills the list or shows
 * a no-data text. The click handler and the message handler share type, and currIndex tracks where
 * the bottom line sits.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MyCouponAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.MyCoupon;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我在某商家的优惠券
 */

public class MyCouponActivityOfShop extends BaseActivity implements OnClickListener {
	private TextView tvNoData;
	private ListView listView;
	private MyCouponAdapter adapter;
	private ImageView  lineImage;// 动画图片
	private TranslateAnimation animation;	// 动画
	/**
	 * 0 while the unused tab is chosen, 1 for the used tab; onClick reads its old value to pick
	 * the line's start position.
	 */
	private int  currIndex;		// 当前页卡编号
	private int  bottomLineWidth;	//底线宽度
	private int  one;				// 页卡1 -> 页卡2 偏移量
	private int  two;				// 页卡1 -> 页卡3 偏移量
	private SharedPreferences preferences;
	private int memberCode;
	/**
	 * Parsed once in onCreate and sent as SHOPID with every fetch.
	 */
	private int shopid;
	/**
	 * Server type of the chosen tab, "0" for unused and "1" for used; handler checks each reply
	 * code against it.
	 */
	private String type;
	
	/**
	 * The list last shown: handler replaces it with each non-empty reply, and getCouponList splits
	 * it into the two lists below.
	 */
	private List<MyCoupon> couponList = new ArrayList<MyCoupon>();
	private List<MyCoupon> alreadyUseList = new ArrayList<MyCoupon>();
	private List<MyCoupon> notUseList = new ArrayList<MyCoupon>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupon_layout);
		// Views are looked up first because initWidth sizes lineImage.
		initViews();
		Intent intent = getIntent();
		// The shopid extra is a string; Integer.parseInt throws NumberFormatException when it is
		// missing or not a whole number, which ends onCreate.
		shopid = Integer.parseInt(intent.getStringExtra("shopid"));
		preferences = getSharedPreferences("memberAccount", Context.MODE_PRIVATE);
		// Sent as membercode; 0 when the memberAccount preferences hold no "code".
		memberCode = preferences.getInt("code", 0);
		initWidth();
		startProgressDialog();
		type = "0";
		getPromotionThread();
	}
	
	/**
	 * Makes the moving line half the screen wide and 4 pixels tall, at its parent's bottom, and
	 * sets one to that half width; on a 720-pixel-wide screen, bottomLineWidth and one are 360 and
	 * two is 720.
	 */
	private void initWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		bottomLineWidth = screenW / 2;
		LayoutParams params = new LayoutParams(bottomLineWidth, 4);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(params);
		one = (int)(screenW / 2.0); // 设置页卡1 -> 页卡2 偏移量
		two = one * 2;
	}
	
	private void initViews()
	{
		tvNoData = (TextView) findViewById(R.id.no_result_id_myCoupon);
		listView = (ListView) findViewById(R.id.coupon_list);
		lineImage = (ImageView) findViewById(R.id.line);
		findViewById(R.id.back_layout_mycoupon).setOnClickListener(this);
		findViewById(R.id.tv_already_use_myCoupon).setOnClickListener(this);
		findViewById(R.id.tv_not_use_myCoupon).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_not_use_myCoupon)).setTextColor(getResources().getColor(R.color.base_top_color));
	}
	
	/**
	 * Runs the request off the UI thread and reports through handler. It sends 0x1001 or 0x2001
	 * with the list when it has entries, and 0x1002 or 0x2002 when it is empty. Any exception, a
	 * failed parse included, sends 0x1003. The 0x1xxx codes go with type "0", the 0x2xxx codes
	 * with any other type.
	 */
	private void getPromotionThread()
	{
		// The tab this fetch is for, read now: the request and its reply code use it, whatever tab
		// is chosen by the time the reply arrives.
		final String type = this.type;
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					HashMap<String,Object> paramMap = new HashMap<String,Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("SHOPID", shopid);
					paramMap.put("type", type);
					// The request parameters and then the raw reply are written to the error log.
					Log.e("getPromotionThread", paramMap.toString());
					
					String result = NetWorkUtil.getResponse(MethodName.GET_MY_MERCHANT_PROMOTION, paramMap);
					Log.e("getPromotionThread", result);
					List<MyCoupon> couponList = parseCouponList(result);
					// A reply whose status is not SUCCESS parses to an empty list, so it shows as
					// no data rather than as an error.
					if(couponList !=null && couponList.size() >0)
					{
						if("0".equals(type))
						{
							handler.obtainMessage(0x1001, couponList).sendToTarget();
						}else{
							handler.obtainMessage(0x2001, couponList).sendToTarget();
						}
					}else{
						if("0".equals(type))
						{
							handler.sendEmptyMessage(0x1002);
						}else{
							handler.sendEmptyMessage(0x2002);
						}
					}
				}catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}
	
	/**
	 * Adds each coupon in couponList to notUseList when its state is 0 and to alreadyUseList when
	 * it is 1, and skips other states; nothing is cleared first, so calling it twice adds the same
	 * coupons again.
	 */
	public void getCouponList()
	{
		for(MyCoupon o : couponList)
		{
			if(o.state == 0)
			{
				Log.e("myCouponList===", o.state+"");
				notUseList.add(o);
			}else if(o.state == 1){
				alreadyUseList.add(o);
			}
		}		
	}
	
	/**
	 * Builds one MyCoupon per element of the data array when status equals SUCCESS, ignoring case;
	 * any other status, or an empty array, gives an empty list, never null. Exceptions from the
	 * JSON calls go up to the worker's catch.
	 */
	private List<MyCoupon>  parseCouponList(String result) throws Exception
	{
		List<MyCoupon> list = new ArrayList<MyCoupon>();
		JSONObject obj = new JSONObject(result);
		if(obj.optString("status").equalsIgnoreCase("SUCCESS"))
		{
			JSONArray array = obj.getJSONArray("data");
			if(array !=null && array.length() >0)
			{
				for(int i=0; i < array.length(); i++)
				{
					obj = array.getJSONObject(i);
					MyCoupon  m = new MyCoupon(obj);
					list.add(m);
					Log.e("MyCoupon", m.createDate+"");
				}
			}
		}
		return list;
	}

	/**
	 * Created with the activity, so its messages run on the UI thread, where the views and
	 * couponList are touched.
	 */
	private Handler handler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// A reply for the tab the user has left (0x1xxx unused, 0x2xxx used) is not shown.
			if (msg.what != 0x1003 && (msg.what < 0x2000) != "0".equals(type))
			{
				// Example: type is "0" when 0x2001 arrives, so false != true and the message is
				// dropped; the dialog stays up until the reply for the chosen tab closes it.
				return;
			}
			switch (msg.what) 
			{
			case 0x1001:
				stopProgressDialog();
				// The list and the no-data text are switched together, so only one of them shows
				// after a reply.
				if(tvNoData.getVisibility() == View.VISIBLE)
				{
					tvNoData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				// The worker's list becomes the shown list, and each reply gets a new adapter.
				couponList = (List<MyCoupon>) msg.obj;
				adapter = new MyCouponAdapter(MyCouponActivityOfShop.this,couponList);
				listView.setAdapter(adapter);
				break;
				
			case 0x1002:
				stopProgressDialog();
				// Both branches set the same text; only the first also swaps which view is
				// visible.
				if(tvNoData.getVisibility() == View.GONE)
				{
					tvNoData.setVisibility(View.VISIBLE);
					tvNoData.setText("暂无未使用的优惠券");
					listView.setVisibility(View.GONE);
				}else{
					tvNoData.setText("暂无未使用的优惠券");
				}
				break;
			case 0x2001:
				stopProgressDialog();
				if(tvNoData.getVisibility() == View.VISIBLE)
				{
					tvNoData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				couponList = (List<MyCoupon>) msg.obj;
				adapter = new MyCouponAdapter(MyCouponActivityOfShop.this,couponList);
				listView.setAdapter(adapter);
				break;
			case 0x2002:
				stopProgressDialog();
				if(tvNoData.getVisibility() == View.GONE)
				{
					tvNoData.setVisibility(View.VISIBLE);
					tvNoData.setText("暂无已使用的优惠券");
					listView.setVisibility(View.GONE);
				}else{
					tvNoData.setText("暂无已使用的优惠券");
				}
				break;
			// Failures from either tab land here, so the toast reports a network problem whatever
			// the tab.
			case 0x1003:
				stopProgressDialog();
				ToastUtils.show(MyCouponActivityOfShop.this, getResources().getString(R.string.network_exception));
				break;	
			}
		}
	};
		
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.back_layout_mycoupon:
			finish();
			break;
			
		case R.id.tv_not_use_myCoupon:
			// Coming from the used tab, the line slides back from one to 0; already on the unused
			// tab, a zero-length move keeps it in place.
			if (currIndex == 0) 
			{
				animation = new TranslateAnimation(0, 0, 0, 0);
			}
			else if (currIndex == 1) 
			{
				animation = new TranslateAnimation(one, 0, 0, 0);
			}
			
			((TextView)findViewById(R.id.tv_already_use_myCoupon)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_use_myCoupon)).setTextColor(getResources().getColor(R.color.base_top_color));
			// currIndex changes only after its old value has chosen the slide.
			currIndex = 0;
	
			animation.setDuration(200);
			animation.setFillAfter(true);// True:图片停在动画结束位置
			lineImage.startAnimation(animation);
			// The list is fetched again on every tab click, even for the tab already shown.
			startProgressDialog();
			type = "0";
			getPromotionThread();
			break;
			
		case R.id.tv_already_use_myCoupon:
			// Only a move from the unused tab builds a new animation; when already on the used
			// tab, the last one, a slide from 0 to one, is started again.
			if (currIndex == 0) 
			{
				animation = new TranslateAnimation(0, one, 0, 0);
			}
			
			((TextView)findViewById(R.id.tv_already_use_myCoupon)).setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView)findViewById(R.id.tv_not_use_myCoupon)).setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 1;
	
			animation.setDuration(200);
			animation.setFillAfter(true);// True:图片停在动画结束位置
			lineImage.startAnimation(animation);
			startProgressDialog();
			type = "1";
			getPromotionThread();
			break;
		}
	}
}
