/*
 * Shows a set of occasion buttons; tapping one opens RestaurantListActivity with a typeName extra
 * taken from the matching Constant. The back area and the hardware Back key both close the screen,
 * and both go through the same isFirst check. The isFirst extra, read once in onCreate, decides
 * whether MainFragmentActivity is started before this activity finishes.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.Constant;

public class SearchRestaurantActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set from the launching intent's isFirst extra, and false when that extra is absent; when
	 * true, every way of leaving this screen first starts MainFragmentActivity.
	 */
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_restaurant_layout);
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		// initViews must run after setContentView, because it looks its views up in that layout; a
		// missing id would make findViewById return null and the following setOnClickListener call
		// throw.
		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		findViewById(R.id.shangwuyanqing).setOnClickListener(this);
		findViewById(R.id.hunqingxiyan).setOnClickListener(this);
		findViewById(R.id.gongsinianhui).setOnClickListener(this);
		findViewById(R.id.pengyouxiaojv).setOnClickListener(this);
		findViewById(R.id.jiatingjvhui).setOnClickListener(this);
		findViewById(R.id.tongxuejvhui).setOnClickListener(this);
		findViewById(R.id.shengriqingzhu).setOnClickListener(this);
		findViewById(R.id.errenshijie).setOnClickListener(this);
		findViewById(R.id.yirenfadai).setOnClickListener(this);
		

		// The back area shares this activity's onClick with the occasion buttons and is told apart
		// there only by its id.
		findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each occasion case builds a fresh intent and differs from the others only in the
		// Constant stored under the typeName key.
		switch (v.getId()) {
		case R.id.back_layout:
			// Same check as in onKeyDown, so the back area and the Back key leave the screen in
			// the same way.
			if (isFirst) {
				startActivity(new Intent(this, MainFragmentActivity.class));
				finish();
			}else {
				finish();
			}
			break;
		case R.id.shangwuyanqing:// 商务宴请
			Intent intent1 = new Intent(this, RestaurantListActivity.class);
			intent1.putExtra("typeName", Constant.SHANGWUYANQING);
			startActivity(intent1);
			break;
		case R.id.hunqingxiyan:// 婚庆喜宴
			Intent intent2 = new Intent(this, RestaurantListActivity.class);
			intent2.putExtra("typeName", Constant.HUNQINGXIYAN);
			startActivity(intent2);
			break;
		case R.id.gongsinianhui:// 公司年会
			Intent intent3 = new Intent(this, RestaurantListActivity.class);
			intent3.putExtra("typeName", Constant.GONGSINIANHUI);
			startActivity(intent3);
			break;
		case R.id.pengyouxiaojv:// 朋友小聚
			Intent intent4 = new Intent(this, RestaurantListActivity.class);
			intent4.putExtra("typeName", Constant.PENGYOUXIAOJV);
			startActivity(intent4);
			break;
		case R.id.jiatingjvhui:// 家庭聚会
			Intent intent5 = new Intent(this, RestaurantListActivity.class);
			intent5.putExtra("typeName", Constant.JIATINGJVHUI);
			startActivity(intent5);
			break;
		case R.id.tongxuejvhui:// 同学聚会
			Intent intent6 = new Intent(this, RestaurantListActivity.class);
			intent6.putExtra("typeName", Constant.TONGXUEJVHUI);
			startActivity(intent6);
			break;
		case R.id.shengriqingzhu:// 生日庆祝
			Intent intent7 = new Intent(this, RestaurantListActivity.class);
			intent7.putExtra("typeName", Constant.SHENGRIQINGZHU);
			startActivity(intent7);
			break;
		case R.id.errenshijie:// 二人世界
			Intent intent8 = new Intent(this, RestaurantListActivity.class);
			intent8.putExtra("typeName", Constant.ERRENSHIJIE);
			startActivity(intent8);
			break;
		case R.id.yirenfadai:// 一人发呆
			Intent intent9 = new Intent(this, RestaurantListActivity.class);
			intent9.putExtra("typeName", Constant.YIRENFADAI);
			startActivity(intent9);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back key gets the extra handling; every key, Back included, still reaches the
		// default handling below, and its result is what this method returns.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFirst) {
				startActivity(new Intent(this, MainFragmentActivity.class));
				finish();
			}else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
