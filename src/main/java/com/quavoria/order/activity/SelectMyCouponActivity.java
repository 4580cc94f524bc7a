/*
 * Lets the member pick one coupon for a shop and hands the choice back to the screen that opened
 * this one. onCreate reads the member code from the "memberAccount" preferences and reads the shop
 * id and the already-selected coupons from the launching intent. It then starts two background
 * requests. The coupon-list request stores its parsed list in couponList and posts one of three
 * message codes to handler, which binds the adapter, shows the empty view or shows a toast. The
 * count request only fills the static cNumber. When the adapter reports a selection, the listener
 * finishes with result code 10.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.SelectMyCouponAdapter;
import com.quavoria.order.adapter.SelectMyCouponAdapter.OnSelectChangeListener;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.CouponNumber;
import com.quavoria.order.modle.MyCoupon;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMyCouponActivity extends BaseActivity implements
		OnClickListener {
	private TextView noresult_id, name_id;
	private ListView listView;
	private List<MyCoupon> couponList = new ArrayList<MyCoupon>();
	private SelectMyCouponAdapter adapter;
	private SharedPreferences preferences;
	private int memberCode;
	private String shopid; /* 商店id */
	/**
	 * Replaced in onCreate by the list passed under the "size" extra, then handed to the adapter;
	 * it is null if the caller put no such extra.
	 */
	public List<MyCoupon> selectedCouponList = new ArrayList<MyCoupon>(); // 已选择优惠券
	/**
	 * Static, so it is readable without an instance; it is written from a background thread and
	 * stays at its previous value unless a count request succeeds with a non-empty "data" array.
	 */
	public static CouponNumber cNumber; // 优惠劵数量model
	private Intent mIntent;
	private int size;
	private int RESULTCODE = 10;

	/**
	 * Called by the adapter when a row's selection changes. It reuses the launching intent as the
	 * result, so the incoming extras ("shopid", "size") go back to the caller together with
	 * "mycoupon1" and "is".
	 */
	private OnSelectChangeListener listener = new OnSelectChangeListener() {

		@Override
		public void OnSelectChanged(MyCoupon myCoupon, boolean isSelect) {
			mIntent.putExtra("mycoupon1", myCoupon);
			mIntent.putExtra("is", isSelect);
			setResult(RESULTCODE, mIntent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_mycoupon_layout);
		initViews();
		// The listener writes into mIntent, so it must be assigned before the list can be shown.
		mIntent = getIntent();
		preferences = getSharedPreferences("memberAccount",
				Context.MODE_PRIVATE);
		// Defaults to 0 when no code is stored, and 0 is still sent as "membercode".
		memberCode = preferences.getInt("code", 0);
		selectedCouponList = (List<MyCoupon>) mIntent.getSerializableExtra("size");
		shopid = mIntent.getStringExtra("shopid");
		// Only handler dismisses this dialog, so it closes once the coupon-list request reports
		// back; the count request never touches it.
		startProgressDialog();
		getPromotionThread();
		getCouponNumberThread();

	}

	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		name_id = (TextView) findViewById(R.id.name_id);
		listView = (ListView) findViewById(R.id.listview_select_mycoupon);
		findViewById(R.id.iv_back_my_order).setOnClickListener(this);
		name_id.setText("使用我的优惠券");
	}

	private void getPromotionThread() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("SHOPID", shopid);
					paramMap.put("type", "0");
					Log.e("getPromotionThread", paramMap.toString());
					String result = NetWorkUtil
							.getResponse(
									MethodName.GET_MY_MERCHANT_PROMOTION,
									paramMap);
					Log.e("getPromotionThread", result);
					// parseCouponList never returns null, so an empty list means either a status
					// other than SUCCESS or an empty "data" array; both post 0x1002.
					couponList = parseCouponList(result);
					if (couponList != null && couponList.size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}

				} catch (Exception e) {
					// Any exception from the request or from parsing ends here as 0x1003.
					handler.sendEmptyMessage(0x1003);
				}

			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it binds to the
	 * main thread's Looper and handleMessage can touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001: // 优惠券列表
				adapter = new SelectMyCouponAdapter(SelectMyCouponActivity.this,
						couponList, listener, selectedCouponList);
				listView.setAdapter(adapter);
				break;
			case 0x1002:
				noresult_id.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);

				break;
			// Only a toast is shown; the no-result view stays hidden.
			case 0x1003: // 网络异常
				ToastUtils.show(SelectMyCouponActivity.this, "亲，你的网络有异常!");
				break;
			}
		}
	};

	/**
	 * Returns an empty list unless "status" equals SUCCESS, ignoring case, and "data" has
	 * elements. For example, {"status":"success","data":[a,b]} yields two MyCoupon objects built
	 * from a and b. Any exception thrown here reaches the caller's catch.
	 */
	private List<MyCoupon> parseCouponList(String result) throws Exception {
		List<MyCoupon> list = new ArrayList<MyCoupon>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					MyCoupon m = new MyCoupon(obj);
					list.add(m);
					Log.e("MyCoupon", m.createDate + "");
				}
				return list;
			}
		}
		return list;
	}

	/**
	 * Requests the shop's usable-ticket count. Its failures are swallowed without posting a
	 * message.
	 */
	private void getCouponNumberThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("shopid", shopid);
					Log.e("getCouponNumberThread", paramMap.toString());
					String result = NetWorkUtil
							.getResponse(
									MethodName.GET_MERCHANT_CANUSE_TICKET,
									paramMap);
					Log.e("getCouponNumberThread", result);
					JSONObject obj = new JSONObject(result);

					if (obj.optString("status")
							.equalsIgnoreCase("SUCCESS")) {
						JSONArray array = obj.getJSONArray("data");
						if (array != null && array.length() > 0) {
							// Only the first element of "data" is used.
							obj = array.getJSONObject(0);
							cNumber = new CouponNumber(obj);

						}
					}

				} catch (Exception e) {
				}

			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_my_order:
			// Finishes without calling setResult, so the caller receives none of the selection
			// extras.
			finish();
			break;

		default:
			break;
		}

	}

}
