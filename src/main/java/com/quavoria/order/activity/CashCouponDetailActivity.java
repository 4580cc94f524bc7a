/*
 * Shows the details of one cash voucher and lets the user order it. onCreate reads the voucher id
 * from the intent and the member code from the "memberAccount" preferences, shows a progress
 * dialog, and starts a background thread. That thread fetches the detail, parses it with parseList
 * and posts 4097 (loaded), 4098 (no detail) or 4099 (exception) to the handler. The handler runs
 * on the main thread, so it handles the message only after onCreate has returned and initViews has
 * bound the views. On success it fills the views and builds a one-item cart, which the order
 * button passes to ConfirmOrderActivity.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.CashCouponDetail;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.MyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代金券详情
 */

public class CashCouponDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvDistance;

	private TextView tvPrice;

	private TextView tvPromotionPrice;

	private TextView tvAddress;

	/**
	 * Copied from the loaded detail when the 4097 message is handled; the phone button dials it.
	 */
	private String phoneNum;

	private TextView tvMerchantName;

	private TextView tvMerchantName1;

	private TextView tvRestOfTime;

	// 评分
	private TextView tvScore;

	// 规则
	private TextView tvTipsInfo;

	// 评星
	private RatingBar rbScore;

	// 已成交量
	private TextView tvNumOfBuy;

	private LinearLayout mBuyLayout;

	private ImageView iamge;

	/**
	 * Filled by the 4097 branch with one Cuisine line and sent as a Serializable extra when an
	 * order is placed.
	 */
	public List<Cuisine> shoppingCart = new ArrayList<Cuisine>();

	/**
	 * Voucher id from the "voucherlsh" extra, or -1 when absent; it is sent as a request parameter
	 * and reused as the cart line's code.
	 */
	private int voucherlsh;

	// 会员账户
	private SharedPreferences preferences;

	/**
	 * Zero means no member is logged in; the order button reads it again before deciding where to
	 * go.
	 */
	private int memberCode;

	private MyScrollView myScrollView;

	/**
	 * Written by the background thread and read by the handler and the order button; it stays null
	 * when parsing finds nothing.
	 */
	private CashCouponDetail detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cash_coupon_detail);
		voucherlsh = getIntent().getIntExtra("voucherlsh", -1);
		// 首选项
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);

		memberCode = preferences.getInt("code", 0);

		// The dialog opens before the request starts, and every handler message closes it,
		// whatever the outcome.
		startProgressDialog();

		getDataThread();

		initViews();
		initData();
		setListener();
	}

	/**
	 * Fetches the detail off the main thread, because the network call blocks; results reach the
	 * UI only through handler messages.
	 */
	private void getDataThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The member code is sent empty here, whatever value memberCode holds.
					paramMap.put("membercode", "");
					paramMap.put("voucherlsh", voucherlsh);
					String result = NetWorkUtil.getResponse(
							MethodName.GET_CASH_COUPON_DETAIL, paramMap);
					Log.e("CashCouponDetail--->", result);
					detail = parseList(result);
					// parseList returns null for a non-SUCCESS status or an empty data array, and
					// both lead to the 4098 message.
					if (detail != null) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);

					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, network or JSON, is reported as 4099 and ends in the
					// network-error toast.
					handler.sendEmptyMessage(4099);

				}
			}
		}).start();
	}

	/**
	 * Keeps only the last element of "data": with three objects, the detail is built from the
	 * third. A missing status reads as an empty string and yields null, while a missing "data" key
	 * throws to the caller.
	 */
	protected CashCouponDetail parseList(String result) throws Exception {
		CashCouponDetail d = null;
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					d = new CashCouponDetail(obj);
				}
				return d;
			}
		}
		return d;
	}

	private void setListener() {

	}

	private void initData() {

	}

	/**
	 * Binds the widgets and registers this activity as the click listener for the branches row,
	 * phone icon, order button and back layout.
	 */
	private void initViews() {
		iamge = (ImageView) findViewById(R.id.iamge);
		tvDistance = (TextView) findViewById(R.id.tv_distance_cash_coupon_detail);
		tvPrice = (TextView) findViewById(R.id.tv_zhiqianjia_price_cash_coupon_detail);
		tvPromotionPrice = (TextView) findViewById(R.id.tv_youhuijia_price_cash_coupon_detail);
		tvAddress = (TextView) findViewById(R.id.tv_address_cash_coupon_detail);
		tvMerchantName = (TextView) findViewById(R.id.tv_merchantName_cash_coupon_detail);
		tvMerchantName1 = (TextView) findViewById(R.id.tv_merchantName1_cash_coupon_detail);
		tvRestOfTime = (TextView) findViewById(R.id.tv_restOfTime_cash_coupon_detail);
		tvScore = (TextView) findViewById(R.id.tv_score_cash_coupon_detail);
		tvTipsInfo = (TextView) findViewById(R.id.tv_tipsInfo_cash_coupon_detail);
		rbScore = (RatingBar) findViewById(R.id.rb_score_cash_coupon_detail);
		tvNumOfBuy = (TextView) findViewById(R.id.tv_numOfBuy_cash_coupon_detail);
	

		findViewById(R.id.layout_morefendian_cash_coupon_detail)
				.setOnClickListener(this);
		findViewById(R.id.iv_phone_cash_coupon_detail).setOnClickListener(this);
		findViewById(R.id.btn_order_cash_coupon_detail).setOnClickListener(
				this);
		findViewById(R.id.back_layout_cash_coupon_detail).setOnClickListener(
				this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_layout_cash_coupon_detail:
			finish();
			break;
		case R.id.iv_phone_cash_coupon_detail:
			// ACTION_CALL dials immediately rather than opening the dialer, so it needs the
			// call-phone permission.
			Intent intent_phone = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + phoneNum));
			startActivity(intent_phone);
			break;
		case R.id.layout_morefendian_cash_coupon_detail:
			Intent intent_fendian = new Intent(this,
					AllBranchDetailActivity.class);
			startActivity(intent_fendian);
			break;
		case R.id.btn_order_cash_coupon_detail:
			// 登录后回到本页时重新读取会员
			memberCode = preferences.getInt("code", 0);
			// Zero sends the user to log in; once they return, the next tap reads the stored code
			// again.
			if (memberCode == 0) {
				Intent intent_login = new Intent(this, LoginActivity1.class);
				startActivity(intent_login);
			} else {
				Intent intent = new Intent(this,
						ConfirmOrderActivity.class);
				intent.putExtra("shoppingCart",
						(Serializable) shoppingCart);
				// "daijin" marks the order as a voucher purchase for ConfirmOrderActivity, and the
				// shop id travels as a string.
				intent.putExtra("istuangou", "daijin");
				intent.putExtra("shopid", String.valueOf(detail.shopid));
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views that the worker
	 * thread must not.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
				stopProgressDialog();
			switch (msg.what) {
			case 4097:
				try {
					// The order button is shown only after a successful load.
					findViewById(R.id.btn_order_cash_coupon_detail)
							.setVisibility(View.VISIBLE);

					Log.e("dddddddddddddd", detail.promotionPrice + "");
					tvPromotionPrice.setText("￥" + detail.promotionPrice);
					tvPrice.setText("￥" + detail.price);
					// setFlags replaces every paint flag, so anti-aliasing is set again along with
					// the strike-through that marks the original price.
					tvPrice.getPaint().setFlags(
							Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					tvAddress.setText(detail.address);
					tvMerchantName.setText(detail.merchantName);
					tvMerchantName1.setText(detail.merchantName);
					phoneNum = detail.phoneNum;
					// Keeps the text before the first space, e.g. "YYYY-MM-DD hh:mm" becomes
					// "YYYY-MM-DD".
					tvRestOfTime.setText("截止时间：" + detail.endDate.split(" ")[0]);
					tvTipsInfo.setText(detail.rule + "");
					tvNumOfBuy.setText("已售" + detail.numOfBuy);
					ImageLoaderHelper.displayImage(
							"http://images.example/UP_HDGG_PIC/"
									+ detail.imagePath, iamge, 4, 0);

					// Turns the voucher into a one-item cart line priced at the promotion price,
					// with the voucher id as its code, so ConfirmOrderActivity can treat it like a
					// dish.
					Cuisine cu = new Cuisine();
					cu.dishName = detail.title;
					cu.meprice = detail.promotionPrice;
					cu.number = 1;
					cu.code = voucherlsh;
					shoppingCart.add(cu);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4098:
				ToastUtils.show(CashCouponDetailActivity.this, "服务器有异常，请稍后！");
				break;
			case 4099:
				ToastUtils.show(CashCouponDetailActivity.this, "亲，你的网络有异常！");
				break;
			}
		}

	};
}
