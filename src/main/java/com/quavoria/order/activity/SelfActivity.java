/*
 * Shows the member's personal center for one shop and routes each tapped row to its screen.
 * onCreate reads the member code from the "memberAccount" preferences and reads the shop id and
 * shop name from the launching intent. initViews wires the row listeners and sets visibility by
 * login state, and initData then fills in the stored nickname. In onClick, each gated row sends a
 * member with code 0 to LoginActivity1 and closes this screen. Otherwise it opens the target
 * screen, passing the shop id where that screen needs it.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;

public class SelfActivity extends BaseActivity implements OnClickListener {
	private TextView tvNick; // 昵称
	private TextView tvMerTips; // 绑定商家
	private RelativeLayout notLoginLayout, myPersonalLayout, myMerchantLayout,qiandao_id;
	private Button btnLogin;
	private SharedPreferences preferences;
	/**
	 * 0 means no account code is stored; every gated row in onClick tests this.
	 */
	private int memberCode;
	private String shopid;
	private String shopname; // 选择的商店
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self);
		preferences = getSharedPreferences("memberAccount",
				Context.MODE_PRIVATE);
		memberCode = preferences.getInt("code", 0);
		System.out.println("memberCode-->" + memberCode);
		// Forwarded as "shopid" to the order, group-buy, cash coupon and coupon screens.
		shopid = getIntent().getStringExtra("shopid");
		shopname = getIntent().getStringExtra("shopname");
		// initViews must run first, because initData writes to tvNick.
		initViews();
		initData();

	}

	private void initData() {
		// Shows an empty nickname when "userName" is missing.
		tvNick.setText(preferences.getString("userName", ""));
	}

	private void initViews() {
		tvNick = (TextView) findViewById(R.id.tv_nick_self);
		tvMerTips = (TextView) findViewById(R.id.tv_merchantTips_self);
		qiandao_id = (RelativeLayout) findViewById(R.id.qiandao_id);
		// 个人中心栏
		myPersonalLayout = (RelativeLayout) findViewById(R.id.myPersonal_layout_self);
		// 商家信息
		myMerchantLayout = (RelativeLayout) findViewById(R.id.merchant_info_layout_self);
		// The personal-info row stays hidden, and this method registers no click listener on it.
		myPersonalLayout.setVisibility(View.GONE);
		// 登录提示栏
		notLoginLayout = (RelativeLayout) findViewById(R.id.not_login_layout_self);
		notLoginLayout.setOnClickListener(this);

		// 订单栏
		findViewById(R.id.myorder_layout_self).setOnClickListener(this);
		// 我的箱子
		findViewById(R.id.mybox_layout_self).setOnClickListener(this);
		// 我的团购
		findViewById(R.id.myGroupBuy_layout_self).setOnClickListener(this);
		// 我的外卖分享
		findViewById(R.id.myTakeAway_layout_self).setOnClickListener(this);
		// 我的代金券
		findViewById(R.id.mycashcoupon_layout_self).setOnClickListener(this);
		// 我的优惠券
		findViewById(R.id.mycoupon_layout_self).setOnClickListener(this);
		// 我的求鲜榜
		findViewById(R.id.myQiuxianbang_layout_self).setVisibility(
				View.GONE);

		// With code 0 only the login prompt is shown. Otherwise the merchant row shows the shop
		// name passed in the intent.
		if (memberCode == 0) { // 如果是未登录状态，则显示提示登录栏
			notLoginLayout.setVisibility(View.VISIBLE);
		} else { // 如果是登录状态
			myMerchantLayout.setVisibility(View.VISIBLE);
			tvMerTips.setText("我的中心：" + shopname);
		}
		qiandao_id.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击个人信息栏
		case R.id.myPersonal_layout_self:
			if (memberCode == 0) {
				Intent intent_login = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login);
				// The screen is closed rather than left on the back stack, so leaving the login
				// screen does not return to this instance and its old memberCode.
				finish();
				break;
			} else {
				Intent intent = new Intent(SelfActivity.this,
						SettingActivity.class);
				intent.putExtra("nick", tvNick.getText());
				// Started with request code 1, and the displayed nickname is passed as "nick".
				startActivityForResult(intent, 1);
				break;
			}

		// 点击登录提示栏
		case R.id.not_login_layout_self:
			Intent intent_login = new Intent(SelfActivity.this,
					LoginActivity1.class);
			startActivity(intent_login);
			finish();
			break;
		// 点击查看我的订单
		case R.id.myorder_layout_self:
			if (memberCode == 0) {
				Intent intent_login2 = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login2);
				finish();
				break;
			} else {
				Intent intent_myorder = new Intent(SelfActivity.this,
						MyOrderActivityOfShop.class);
				// Passed under "memberCode", while the cash coupon screen receives the same value
				// under "membercode"; the keys differ in case.
				intent_myorder.putExtra("memberCode", memberCode);
				intent_myorder.putExtra("shopid", shopid); // 传递商家id
				startActivity(intent_myorder);
				break;
			}
		// 点击我的箱子
		case R.id.mybox_layout_self:
			if (memberCode == 0) {
				Intent intent_login2 = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login2);
				finish();
				break;
			} else {
				Intent intent_mybox = new Intent(SelfActivity.this,
						MyBoxActivity.class);
				// Opened with no extras, unlike the other gated screens.
				startActivity(intent_mybox);
				break;
			}
		// 点击我的团购
		case R.id.myGroupBuy_layout_self:
			if (memberCode == 0) {
				Intent intent_login2 = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login2);
				finish();
				break;
			} else {
				Intent intent_tuangou = new Intent(SelfActivity.this,
						MyTuangouActivityOfShop.class);
				intent_tuangou.putExtra("shopid", shopid); // 传递商家id
				startActivity(intent_tuangou);
				break;
			}
		// 点击我的代金券
		case R.id.mycashcoupon_layout_self:
			if (memberCode == 0) {
				Intent intent_login2 = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login2);
				finish();
				break;
			} else {
				Intent intent_cash = new Intent(SelfActivity.this,
						MyCashCouponActivityOfShop.class);
				// The member code is passed here as well as the shop id; the group-buy and coupon
				// screens receive only the shop id.
				intent_cash.putExtra("membercode", memberCode);
				intent_cash.putExtra("shopid", shopid);
				startActivity(intent_cash); 
				break;
			}
		// 点击我的优惠券
		case R.id.mycoupon_layout_self:
			if (memberCode == 0) {
				Intent intent_login2 = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login2);
				finish();
				break;
			} else {
				Intent intent_mycoupon = new Intent(SelfActivity.this,
						MyCouponActivityOfShop.class);
				intent_mycoupon.putExtra("shopid", shopid); // 传递商家id
				startActivity(intent_mycoupon);
				break;
			}
		// 点击我的求鲜榜
		case R.id.myQiuxianbang_layout_self:
			// The same login gate applies here, but initViews hides this row and registers no
			// listener on it.
			if (memberCode == 0) {
				Intent intent_login2 = new Intent(SelfActivity.this,
						LoginActivity1.class);
				startActivity(intent_login2);
				finish();
				break;
			} else {
				Intent intent_qiuXian = new Intent(SelfActivity.this,
						MyResumeActivity.class);
				startActivity(intent_qiuXian);
				break;
			}
		// Taps on any other view are ignored.
		default:
			break;
		}
	}
}
