/*
 * Shows one box's details from the intent and lets a logged-in member book it for a chosen date. A
 * background thread fetches promotions and sends a message to the handler field. When the list is
 * non-empty, the main thread builds dot and image views for a pager and starts a scheduled
 * executor. Every two seconds that executor posts to mHandler, whose callback is this activity,
 * and the callback moves the pager. Page changes resync the position counter and the dots, and
 * onDestroy stops the executor and the repeating time task.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Box;
import com.quavoria.order.modle.CouponPromotion;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.widget.MyDateTimePickerDialog;
import com.quavoria.order.widget.MyDateTimePickerDialog.OnDateTimeSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 包厢详细信息
 */
public class BoxDetailActivity extends BaseActivity implements OnPageChangeListener, OnClickListener,Callback{

	private ViewPager recommend_viewpager;
	private LinearLayout group;
	private TextView tvMainContent;
	private TextView tvContainer;
	private Handler mHandler;
	private List<CouponPromotion> promotionList = new ArrayList<CouponPromotion>();
	private Button btnOrderBox;
	/**
	 * One image view per promotion, built once and reused by ActiveAdapter for the same position.
	 */
	protected ImageView[] mImageViews;
	protected ImageView[] mDotViews;
	/**
	 * Next page index for ScrollTask; it is written on the executor thread and reset from the
	 * pager in selectItem.
	 */
	protected int mImgSelect = 0;
	protected final int MSG_TONIGHTSTAR_IMG = 11;
	protected ScheduledExecutorService sechExecutorService;
	protected Message activeScrollMsg;
	private Box mBoxDetail;
	public static Box orderedBox;/**预订的包厢对象*/
	public String shopname;
	public String shopid;
	private String type = "";
	private SharedPreferences preferences;
	/**
	 * Stored member code; 0 is treated as not logged in.
	 */
	private int memberCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_detail_layout);
		
		mBoxDetail = (Box) getIntent().getSerializableExtra("boxdetail");
		shopid = getIntent().getStringExtra("shopid");
		shopname = getIntent().getStringExtra("shopname");
		
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		memberCode  = preferences.getInt("code", 0);
		// The fetch may start before the views exist. Its result is handled on the main thread,
		// which cannot run until onCreate has returned, so group, the pager and mHandler are set
		// by then.
		getPromotionThread();
		
		// mHandler routes its messages to this activity's handleMessage(Message) through the
		// Callback interface and is used only for scrolling and the time task.
		mHandler = new Handler(this);
		initViews();
		setListener();
	}
	/**
	 * 设置监听
	 */
	private void setListener() {
		btnOrderBox.setOnClickListener(this);
		findViewById(R.id.back_layout_box_detail).setOnClickListener(this);
	}
	private void initViews() {
		// type may be null; the booking click compares with "order".equals(type), so null takes
		// the non-order branch.
		type = getIntent().getStringExtra("type");
		group = (LinearLayout) findViewById(R.id.ll_recommend_dot);
		recommend_viewpager = (ViewPager) findViewById(R.id.recommend_video_viewpager);
		btnOrderBox = (Button)findViewById(R.id.btn_box_detail);
		tvContainer = (TextView)findViewById(R.id.tv_containNum_box_detail);
		tvMainContent = (TextView)findViewById(R.id.tv_content_box_detail);
		
		// mBoxDetail comes from the "boxdetail" extra and is used without a null check, so callers
		// must always pass it.
		tvMainContent.setText(mBoxDetail.mainContent);
		tvContainer.setText("包厢大小："+ mBoxDetail.personNum + "人");
	}
	
	/**
	 * 获取推荐图片线程
	 */
	private void getPromotionThread() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String,Object> paramMap = new HashMap<String, Object>();
					// The request is sent with an empty parameter map.
					String result = NetWorkUtil.getResponse(MethodName.HOME_PROMOTIN, paramMap);
					// promotionList is replaced from this background thread and read later on the
					// main thread once the message arrives.
					promotionList = parsePromotionList(result);
					if (promotionList != null && promotionList.size() > 0) {
						// Only 12289 starts the banner; the other codes reach the handler's
						// default branch and leave the banner empty.
						handler.sendEmptyMessage(12289);
					}else {
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(8195);
				}
				
			}
		}).start();
		
	}
	
	/**
	 * 获取推荐图片
	 */
	private List<CouponPromotion> parsePromotionList(String result) throws Exception {
		// Always returns a list, empty unless status equals "SUCCESS" ignoring case and data has
		// items. Malformed JSON throws, and the fetch thread catches it.
		List<CouponPromotion> list = new ArrayList<CouponPromotion>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					CouponPromotion p = new CouponPromotion(obj);
					list.add(p);
				}
			}
		}
		return list;
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Handles fetch results on the main thread.
			switch (msg.what) {
			case 12289:
				// A screen already left starts no auto-scroll, which its onDestroy could not stop.
				if (!isFinishing()) {
					initRecommendImgs(promotionList);
				}
				break;

			default:
				break;
			}
		}		
	};
	
	/**
	 * Only called with a non-empty list, which keeps the modulo in selectItem from dividing by
	 * zero.
	 */
	protected void initRecommendImgs(List<CouponPromotion> bannerList) {
		try {
			mDotViews = new ImageView[bannerList.size()];
			for (int i = 0; i < mDotViews.length; i++) {
				ImageView imageView = new ImageView(this);
				int size = this.getResources().getDimensionPixelSize(R.dimen.public_margin10dp);
				// Dots are public_margin10dp square with a fixed 10 px left margin, and only the
				// first starts checked.
				LayoutParams lp = new LayoutParams(size,size);
				lp.leftMargin = 10;
				imageView.setLayoutParams(lp);
				mDotViews[i] = imageView;
				if (i == 0) {
					mDotViews[i].setImageResource(R.drawable.ic_dot_check);
				}else{
					mDotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
				}
				group.addView(imageView);
			}

			mImageViews = new ImageView[bannerList.size()];
			for (int i = 0; i < mImageViews.length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setClickable(true);
				imageView.setFocusable(true);
				mImageViews[i] = imageView;
			}
			recommend_viewpager.setAdapter(new ActiveAdapter());
			recommend_viewpager.setOnPageChangeListener(this);
			if (sechExecutorService == null) {

			}else{
				// Any earlier executor is shut down so two scroll timers never drive the pager at
				// once.
				sechExecutorService.shutdown();
			}
			sechExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// First scroll after 1 s, then every 2 s; with 3 promotions the pages sent run 0, 1,
			// 2, 0, …
			sechExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
					TimeUnit.SECONDS);
			selectItem(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Runnable mTimeTask = new Runnable() {
		@Override
		public void run() {
			// Reposts itself every second until onDestroy removes it.
			mHandler.postDelayed(this, 1000);
		}
	};
	
	private void selectItem(int position) {
		// Takes the pager's real page so auto-scroll continues from where a manual swipe left off.
		mImgSelect = recommend_viewpager.getCurrentItem();
		// Lights the dot for the given page, wrapped into the image count.
		setImageBackground(position % mImageViews.length);
		mHandler.removeCallbacks(mTimeTask);
		mHandler.postDelayed(mTimeTask, 100);
	}
	/**
	 * 图片滑动圆点指示器
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < mDotViews.length; i++) {
			if (i == selectItems) {
				mDotViews[i].setImageResource(R.drawable.ic_dot_check);
			}else{
				mDotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
			}
		}
	}
	
	private class ScrollTask implements Runnable {

		public void run() {
			// Builds and sends the message, then advances and wraps the counter in one locked
			// step.
			synchronized (recommend_viewpager) {
				activeScrollMsg = mHandler.obtainMessage();
				activeScrollMsg.what = MSG_TONIGHTSTAR_IMG;
				activeScrollMsg.arg1 = mImgSelect;
				mHandler.sendMessage(activeScrollMsg);
				mImgSelect++;
				// Wraps back to the first page after the last promotion.
				if (mImgSelect == promotionList.size()) {
					mImgSelect = 0;
				}
			}
		}
	}
	
	class ActiveAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page count equals the number of image views built in initRecommendImgs.
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		public Object instantiateItem(ViewGroup container, int position) {
			// The stored view for this position is reused and its image is loaded from a fixed
			// base address plus the promotion's pic field.
			ImageView v = mImageViews[position];
			
			ImageLoaderHelper.displayImage("http://www.shop-images.example/UP_HDGG_PIC/"+promotionList.get(position).pic, v, 0, 0);
			
			// Added at index 0 and handed back as the key, so isViewFromObject can match it by
			// identity.
			container.addView(v, 0);
			return v;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_TONIGHTSTAR_IMG:
			// Runs on the main thread with the page index that ScrollTask put in arg1.
			recommend_viewpager.setCurrentItem(msg.arg1, true);
			break;

		default:
			break;
		}
		// The return value is false, so the Handler's own handleMessage still runs after this
		// callback; mHandler does not override it.
		return false;
	}

	@Override
	protected void onDestroy() {
		// The auto-scroll executor and the self-posting time task would otherwise run on after
		// the screen is gone.
		if (sechExecutorService != null) {
			sechExecutorService.shutdown();
		}
		mHandler.removeCallbacks(mTimeTask);
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		selectItem(position);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_box_detail:
			// The code is read again on each click, so a login made since onCreate takes effect.
			memberCode = preferences.getInt("code", 0);
			if(memberCode ==0){
				Intent intent_login = new Intent(this, LoginActivity1.class);
				startActivity(intent_login);
			}else {
				MyDateTimePickerDialog mDateTimePickerDialog = new MyDateTimePickerDialog(BoxDetailActivity.this, new OnDateTimeSetListener() {
					
					@Override
					public void onDateTimeSet(int types,int monthOfYear, int dayOfMonth
							) {
						Log.e("time===", "type++"+types+";;"+monthOfYear +"月"+ dayOfMonth + "日");
						// In "order" mode the picked date and box fields go back to the caller as
						// this activity's result; otherwise a dish-selection screen is opened and
						// this screen stays open.
						if("order".equals(type)){
							// The result reuses the incoming intent, so its original extras are
							// returned alongside the new ones.
							Intent intent = getIntent();
							intent.putExtra("types", String.valueOf(types));
							// The year is this year's and month and day are not zero-padded,
							// e.g. "2026/3/7".
							intent.putExtra("time", Calendar.getInstance().get(Calendar.YEAR)+"/"+monthOfYear +"/"+ dayOfMonth);
							// The code is turned into a string, while the person count is put as
							// its own type.
							intent.putExtra("box_code", mBoxDetail.code + "");
							intent.putExtra("num", mBoxDetail.personNum);
							intent.putExtra("name", mBoxDetail.boxName);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							Intent intent = new Intent(BoxDetailActivity.this, SelectCursineActivity.class);
							intent.putExtra("shopid", shopid);
							intent.putExtra("shopname", shopname);
							// Extras for the next screen: "waimai" is an empty string and
							// "isvalue" is "1".
							intent.putExtra("waimai", "");
							intent.putExtra("orderedBox", mBoxDetail);
							intent.putExtra("types", String.valueOf(types));
							intent.putExtra("time", Calendar.getInstance().get(Calendar.YEAR)+"/"+monthOfYear +"/"+ dayOfMonth);
							intent.putExtra("isvalue", "1");
							startActivity(intent);
						}
					}
				});
				mDateTimePickerDialog.show();
			}
			
			break;
		case R.id.back_layout_box_detail:
			finish();
			break;
		default:
			break;
		}
	}

}
