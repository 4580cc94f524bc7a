/*
 * Gives each subclass fragment the application object, taken from the host activity in onCreate,
 * and one loading dialog built on the first start call and reused after, with the host activity as
 * its context.
 */
package com.quavoria.order.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavoria.order.R;
import com.quavoria.order.common.OrderApplication;

/**
 * 碎片的父类：应用对象和加载中对话框
 */
public class BaseFragment extends Fragment {

	protected OrderApplication app;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (OrderApplication) getActivity().getApplication();
	}

	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(R.string.loading));
		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
