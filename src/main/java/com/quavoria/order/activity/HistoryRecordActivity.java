/*
 * Shows a menu with five tappable layouts wired to one click handler. Back closes the screen, and
 * each of the other four shows a toast with fixed text. getIntentData and initData have no body,
 * so the screen loads nothing.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.util.ToastUtils;

public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_record);

		// The click listeners are attached here before the two empty setup methods run.
		initViews();

		getIntentData();
		initData();
	}

	private void getIntentData() {
	}

	private void initViews() {
		findViewById(R.id.history_record_layout_history_record).setOnClickListener(this);
		findViewById(R.id.add_money_layout_history_record).setOnClickListener(this);
		findViewById(R.id.price_list_layout_history_record).setOnClickListener(this);
		findViewById(R.id.receipt_apply_layout_history_record).setOnClickListener(this);
		findViewById(R.id.back_layout_history_record).setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only this case leaves the screen; the other cases only show a message.
		case R.id.back_layout_history_record:
			finish();
			break;
		case R.id.history_record_layout_history_record:
			ToastUtils.show(this, "history_record！！！");
			break;
		case R.id.add_money_layout_history_record:
			ToastUtils.show(this, "add_money！！！");
			break;
		case R.id.price_list_layout_history_record:
			ToastUtils.show(this, "price_list！！！");
			break;
		case R.id.receipt_apply_layout_history_record:
			ToastUtils.show(this, "receipt_apply！！！");
			break;
		default:
			break;
		}
	}
}
