/*
 * Lets the member pick one cash coupon for a shop and returns the choice to the caller with result
 * code 11. The member code comes from the "memberAccount" preferences, and the shop id and the
 * already-selected cash coupons come from the launching intent. onCreate shows a progress dialog
 * and starts a single background request. The request parses its reply with org.json into
 * couponList and posts 0x1001, 0x1002 or 0x1003 to handler, which dismisses the dialog and binds
 * the adapter, shows the empty view or shows a toast.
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
import com.quavoria.order.adapter.SelectMyCashCouponAdapter;
import com.quavoria.order.adapter.SelectMyCashCouponAdapter.OnSelectChangeListener;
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

public class SelectMyDaijinquanActivity extends BaseActivity implements
		OnClickListener {
	private TextView noresult_id;
	private ListView listView;
	private List<MyCashCoupon> couponList = new ArrayList<MyCashCoupon>();
	private SelectMyCashCouponAdapter adapter;
	private SharedPreferences preferences;
	private int memberCode;
	private String shopid; /* 商店id */
	/**
	 * Overwritten in onCreate with the "size" extra, which is null if absent, and handed to the
	 * adapter as the current selection.
	 */
	public List<MyCashCoupon> selectedCashCouponList = new ArrayList<MyCashCoupon>(); // 已选择优惠券
	private Intent mIntent;
	private int size;
	/**
	 * Result code 11, distinct from the coupon picker's 10, so the caller can tell the two kinds
	 * of selection apart.
	 */
	private int RESULTCODE = 11;

	/**
	 * Puts the chosen cash coupon under "mycashcoupon" and the selection flag under "is" on the
	 * launching intent, then returns that intent as the result.
	 */
	private OnSelectChangeListener listener = new OnSelectChangeListener() {

		@Override
		public void OnSelectChanged(MyCashCoupon myCashCoupon, boolean isSelect) {
			mIntent.putExtra("mycashcoupon", myCashCoupon);
			mIntent.putExtra("is", isSelect);
			setResult(RESULTCODE, mIntent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the coupon picker's layout; this screen changes only the no-result text, not the
		// title.
		setContentView(R.layout.select_mycoupon_layout);
		initViews();
		mIntent = getIntent();
		preferences = getSharedPreferences("memberAccount",
				Context.MODE_PRIVATE);
		memberCode = preferences.getInt("code", 0);
		selectedCashCouponList = (List<MyCashCoupon>) mIntent.getSerializableExtra("size");
		shopid = mIntent.getStringExtra("shopid");
		startProgressDialog();
		getDataThread();

	}

	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		listView = (ListView) findViewById(R.id.listview_select_mycoupon);
		findViewById(R.id.iv_back_my_order).setOnClickListener(this);
		noresult_id.setText("暂无使用代金券!");
	}

	private void getDataThread() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// Upper-case parameter keys, unlike the coupon picker's request.
					paramMap.put("MEMBERCODE", memberCode);
					paramMap.put("SHOPID", shopid);
					paramMap.put("STATE", "0");
					paramMap.put("FLAG", "1");
					String result = NetWorkUtil.getResponse(
							MethodName.GET_MY_CASH_COUPON_LIST_SHOPID, paramMap);
					Log.e("MyCashCouponList     --->", result);
					// parseList never returns null, so an empty list means either a non-SUCCESS
					// status or an empty "data" array, and it is shown as the empty view.
					couponList = parseList(result);
					if (couponList != null && couponList.size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Covers both network failures and org.json parse errors.
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message code dismisses the dialog, so it never stays up after the request
			// ends.
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001: // 优惠券列表
				adapter = new SelectMyCashCouponAdapter(SelectMyDaijinquanActivity.this, couponList,
						listener, selectedCashCouponList);
				listView.setAdapter(adapter);
				break;
			case 0x1002:
				noresult_id.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);

				break;
			case 0x1003: // 网络异常
				ToastUtils.show(SelectMyDaijinquanActivity.this, "亲，你的网络有异常!");
				break;
			}
		}
	};

	/**
	 * With org.json, a malformed reply throws from the JSONObject constructor, and a SUCCESS
	 * status with no "data" array throws from getJSONArray. For example,
	 * {"status":"SUCCESS","data":[x]} yields one MyCashCoupon, while {"status":"FAIL"} yields an
	 * empty list.
	 */
	protected List<MyCashCoupon> parseList(String result) throws Exception {
		List<MyCashCoupon> list = new ArrayList<MyCashCoupon>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					MyCashCoupon d = new MyCashCoupon(obj);
					list.add(d);
				}
				return list;
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_my_order:
			finish();
			// Leaves without setResult, so the caller receives no selection extras.
			break;

		default:
			break;
		}
	}
}
