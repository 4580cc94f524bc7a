/*
 * Drink friend detail screen: onCreate loads the layout, then wires the report, open-chat and back
 * views to the activity's own onClick. Back finishes the activity. Report opens a
 * CustomReportDialog with five listeners; each shows its own fixed label as a toast and then
 * dismisses the dialog.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.CustomReportDialog;

/**
 * 酒友详情
 */

public class DrinkFriendDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView btnReport,btnOpenChat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drink_friend_detail);
		initData();
		initViews();
		setListener();
	}
	
	private void initData(){}
	
	private void initViews(){
		findViewById(R.id.btn_report_drink_friend_detail).setOnClickListener(this);
		findViewById(R.id.btn_openChat_drink_friend_detail).setOnClickListener(this);
		findViewById(R.id.back_layout_drink_friend_detail).setOnClickListener(this);
	}
	
	private void setListener(){}

	@Override
	public void onClick(View v) {
		// A click on the open-chat view matches no case and falls to default, doing nothing.
		switch (v.getId()) {
		case R.id.back_layout_drink_friend_detail:
			finish();
			break;
		case R.id.btn_report_drink_friend_detail:
			// The dialog is final so the anonymous listeners below can capture it and dismiss it.
			final CustomReportDialog dialog = new CustomReportDialog(this,R.style.dialog);
			// The listeners differ only in their toast label, and each closes the dialog after its
			// toast, so picking any choice ends the report.
			dialog.setListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtils.show(DrinkFriendDetailActivity.this, "垃圾广告");
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtils.show(DrinkFriendDetailActivity.this, "暴力色情");
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtils.show(DrinkFriendDetailActivity.this, "钓鱼欺诈");
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtils.show(DrinkFriendDetailActivity.this, "恶意骚扰");
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtils.show(DrinkFriendDetailActivity.this, "盗用他人资料");
					dialog.dismiss();
				}
			});
			dialog.show();
			break;

		default:
			break;
		}
	}

}
