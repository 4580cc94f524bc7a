/*
 * Lists the member's cash coupons under two tabs, unused (state "0") and used (state "1"), loading
 * each tab's list on a background thread. The worker keeps its own copy of the state, asks the
 * server, parses the reply and posts either the list or a result code to the handler. The handler
 * runs on the main thread, drops replies for a tab that is no longer selected, and then installs a
 * new adapter or shows the empty text. A tab click slides the underline image, sets the shared
 * state field and starts a fresh fetch.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MyCashCouponAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.MyCashCoupon;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的代金券
 */
public class MyCashCouponActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvNoData ;
	private ListView lvMyCashCoupon;
	private MyCashCouponAdapter adapter;
	private TextView tvAlreadyUse, tvNotUse;
	private List<MyCashCoupon> list = new ArrayList<MyCashCoupon>();
	private MyCashCoupon detail;

	private String state;

	private ImageView lineImage;
	private int bottomLineWidth;
	private int currIndex;
	private int one;
	private int two;
	private TranslateAnimation animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_cash_coupon);
		startProgressDialog();
		state = "0";
		// Starting the fetch before the views are looked up works because the reply is handled on
		// the main thread, which happens only after onCreate returns.
		getDataThread();
		initViews();
		initData();
		setListener();
		initWidth();
	}
	private void initWidth() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		bottomLineWidth = screenW / 2;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				bottomLineWidth, 4);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(params);

		// This is how far the underline slides between tabs: 1080 px gives one = 540 and two =
		// 1080.
		one = (int) (screenW / 2.0);
		two = one * 2;
		
	}
	/**
	 * 从服务器中获取数据
	 */
	private void getDataThread() {
		// The tab this fetch is for, read now: the request and its reply code use it, whatever tab
		// is chosen by the time the reply arrives.
		final String state = this.state;
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// memberCode is inherited from BaseActivity. This screen sends an empty SHOPID
					// and an empty FLAG.
					paramMap.put("MEMBERCODE", memberCode);
					paramMap.put("SHOPID", "");
					paramMap.put("STATE", state);
					paramMap.put("FLAG", "");
					Log.e("paramMap     --->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_MY_CASH_COUPON_LIST_SHOPID, paramMap);
					Log.e("MyCashCouponList     --->", result);
					// The worker's own list goes with the message; the handler puts it in the
					// field and builds a new adapter around it.
					List<MyCashCoupon> list = parseList(result);
					// parseList returns an empty list when the status is not SUCCESS, so a refused
					// request shows the empty text rather than the network error.
					if (list != null && list.size() > 0) {
						// The state is the fetch's own. The codes are 0x1001 (data) or 0x1002
						// (empty) for state "0", and 0x2001 or 0x2002 for any other state.
						if ("0".equals(state)) {
							handler.obtainMessage(0x1001, list).sendToTarget();
						} else {
							handler.obtainMessage(0x2001, list).sendToTarget();
						}

					} else {
						if ("0".equals(state)) {
							handler.sendEmptyMessage(0x1002);
						} else {
							handler.sendEmptyMessage(0x2002);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure sends the same code for either tab: the request, a reply that is
					// not JSON, a missing data array or a coupon that fails to build. The handler
					// always shows this code, whatever tab is selected.
					handler.sendEmptyMessage(0x1003);
				}
			}
			
		}).start();
	}

	/**
	 * 处理从服务器中的数据
	 */
	protected List<MyCashCoupon> parseList(String result) throws Exception {
		List<MyCashCoupon> list = new ArrayList<MyCashCoupon>();
		JSONObject obj = new JSONObject(result);
		String status = obj.optString("status");
		// The status is compared without regard to case. Any other status, or none, returns the
		// empty list.
		if (status.equalsIgnoreCase("SUCCESS")) {
			// getJSONArray throws if "data" is absent or is not an array. The throw reaches the
			// worker's catch as a network error.
			JSONArray array = obj.getJSONArray("data");
			if (array == null || array.length() <= 0)
				return list;
			for (int i = 0; i < array.length(); i++) {
				obj = array.getJSONObject(i);
				MyCashCoupon d = new MyCashCoupon(obj);
				list.add(d);
			}
		}
		return list;
	}

	private void setListener() {
		lvMyCashCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the current list field, which the handler replaces with
				// the list it shows.
				MyCashCoupon coupon = list.get(position);

			}
		});

	}

	/**
	 * 初始话数据
	 */
	private void initData() {

	}

	/**
	 * 初始化控件信息
	 */
	private void initViews() {
		tvNoData = (TextView)findViewById(R.id.no_result_id_myCashCoupon);
		lvMyCashCoupon = (ListView) findViewById(R.id.listview_myCashCoupon);
		tvAlreadyUse = (TextView) findViewById(R.id.tv_already_use_myCashCoupon);

		tvNotUse = (TextView) findViewById(R.id.tv_not_use_myCashCoupon);
		findViewById(R.id.back_layout_mycashCoupon).setOnClickListener(this);
		// This placeholder adapter wraps the still-empty list field with state "0". The first
		// reply replaces it.
		lvMyCashCoupon.setAdapter(new MyCashCouponAdapter(this, list,handler,state));

		lineImage = (ImageView) findViewById(R.id.line);

		tvAlreadyUse.setOnClickListener(this);
		tvNotUse.setOnClickListener(this);
		// The screen opens on the unused tab, which matches state "0" and the default currIndex of
		// 0.
		tvNotUse.setTextColor(getResources().getColor(R.color.base_top_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_mycashCoupon:
			finish();
			break;
		case R.id.tv_not_use_myCashCoupon:
			if (currIndex == 0) {
				// TranslateAnimation offsets are relative to the view's layout position, so 0 is
				// the left tab and one is the right. A click on the tab already selected plays a
				// zero-length slide.
				animation = new TranslateAnimation(0, 0, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			}

			tvNotUse.setTextColor(getResources().getColor(R.color.base_top_color));
			tvAlreadyUse.setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 0;
			
			animation.setDuration(200L);
			// Fill-after keeps the underline at the end offset once the 200 ms slide finishes.
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			// Every click fetches again, even a click on the tab already shown.
			startProgressDialog();
			// The state must be set before the fetch, because the fetch takes it for the request
			// and for picking the reply code.
			state = "0";
			getDataThread();
			break;
		case R.id.tv_already_use_myCashCoupon:
			if (currIndex == 0) {
				// The underline slides from the left tab to the right, for example from 0 to 540
				// px.
				animation = new TranslateAnimation(0, one, 0, 0);
				
			} 
			
			tvNotUse.setTextColor(getResources().getColor(R.color.black_gray));
			tvAlreadyUse.setTextColor(getResources().getColor(R.color.base_top_color));
			currIndex = 1;
			animation.setDuration(200L);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "1";
			getDataThread();
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply for the tab the user has left (0x1xxx unused, 0x2xxx used) is not shown.
			if (msg.what != 0x1003 && (msg.what < 0x2000) != "0".equals(state)) {
				// Example: on the used tab, state is "1" and a late 0x1001 arrives. 0x1001 <
				// 0x2000 is true and "0".equals("1") is false, so they differ and the reply is
				// dropped. The progress dialog stays up until the current fetch replies.
				return;
			}
			switch (msg.what) {
			case 0x1001:
				stopProgressDialog();
				// Visibility is swapped only when coming from the empty state. A list that is
				// already showing is left visible.
				if(tvNoData.getVisibility() == View.VISIBLE){
					tvNoData.setVisibility(View.GONE);
					lvMyCashCoupon.setVisibility(View.VISIBLE);
				}
				// The list field now holds the worker's list, so item clicks index what the new
				// adapter shows.
				list = (List<MyCashCoupon>) msg.obj;
				adapter = new MyCashCouponAdapter(MyCashCouponActivity.this, list,
						handler,state);
				lvMyCashCoupon.setAdapter(adapter);
				break;
			case 0x1002:
				stopProgressDialog();
				// The empty text is set in both branches, so it changes even when the empty view
				// is already showing with the other tab's text.
				if(tvNoData.getVisibility() == View.GONE){
					tvNoData.setVisibility(View.VISIBLE);
					tvNoData.setText("暂无未使用的代金券");
					lvMyCashCoupon.setVisibility(View.GONE);
				}else{
					tvNoData.setText("暂无未使用的代金券");
				}
				break;
			case 0x1003:
				stopProgressDialog();
				ToastUtils.show(MyCashCouponActivity.this,getResources().getString(R.string.network_exception));
				break;
			case 0x2001:
				stopProgressDialog();
				if(tvNoData.getVisibility() == View.VISIBLE){
					tvNoData.setVisibility(View.GONE);
					lvMyCashCoupon.setVisibility(View.VISIBLE);
				}
				list = (List<MyCashCoupon>) msg.obj;
				adapter = new MyCashCouponAdapter(MyCashCouponActivity.this, list,
						handler,state);
				lvMyCashCoupon.setAdapter(adapter);
				break;
			case 0x2002:
				stopProgressDialog();
				if(tvNoData.getVisibility() == View.GONE){
					tvNoData.setVisibility(View.VISIBLE);
					tvNoData.setText("暂无已使用的代金券");
					lvMyCashCoupon.setVisibility(View.GONE);
				}else{
					tvNoData.setText("暂无已使用的代金券");
				}
				break;
				
			default:break;
			}
		};
	};
	private List<MyCashCoupon> alreadyUseList = new ArrayList<MyCashCoupon>();
	private List<MyCashCoupon> notUseList = new ArrayList<MyCashCoupon>();
	
	
	/**
	 * Splits the current list by coupon state: 1 goes to notUseList and 2 to alreadyUseList, and
	 * other states are skipped. Items are appended without clearing, so each call adds them again.
	 */
	public void getCashCouponList(){
		for (MyCashCoupon o : list) {
			if(o.state == 1){
				Log.e("myorderList===", o.state+"");
				notUseList.add(o);
			}else if(o.state == 2){
				alreadyUseList.add(o);
			}
		}
	}
	
	

}
