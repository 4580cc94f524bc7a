/*
 * Gives each subclass activity the application object and the int stored under code in the
 * memberAccount preferences, both set in onCreate, plus one loading dialog built on first use,
 * reused after, and dismissed in onDestroy.
 */
package com.quavoria.order.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.quavoria.order.R;
import com.quavoria.order.common.OrderApplication;

/**
 * 页面的父类：应用对象和加载中对话框
 */
public class BaseActivity extends Activity {

	protected OrderApplication app;
	/** 登录会员的编码，未登录为0 */
	protected int memberCode;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (OrderApplication) getApplication();
		// Read once here, so a code saved later is seen only by activities created after that.
		memberCode = getSharedPreferences("memberAccount", MODE_PRIVATE).getInt("code", 0);
	}

	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.loading));
		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		stopProgressDialog();
		super.onDestroy();
	}
}
