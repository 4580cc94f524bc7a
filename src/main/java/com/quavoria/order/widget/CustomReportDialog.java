/*
 * A report dialog with five buttons whose click listeners come from the caller. setListener only
 * stores them, and onCreate inflates the layout and attaches them to the buttons. Because onCreate
 * runs when the dialog is first shown, setListener must be called before then for the buttons to
 * get those listeners.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quavoria.order.R;

public class CustomReportDialog extends Dialog {

	private View.OnClickListener rubbishOnClickListener;
	private View.OnClickListener violenceOnClickListener;
	private View.OnClickListener cheatOnClickListener;
	private View.OnClickListener harassOnClickListener;
	private View.OnClickListener stealOnClickListener;

	
	public CustomReportDialog(Context context) {
		super(context);
	}

	/**
	 * Applies R.style.dialog whatever value theme carries.
	 */
	public CustomReportDialog(Context context, int theme) {
		super(context, R.style.dialog);
	}

	// 设置监听
	public void setListener(View.OnClickListener rubbish,
			View.OnClickListener violence, View.OnClickListener cheat,
			View.OnClickListener harass, View.OnClickListener steal) {
		rubbishOnClickListener = rubbish;
		violenceOnClickListener = violence;
		cheatOnClickListener = cheat;
		harassOnClickListener = harass;
		stealOnClickListener = steal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_report_dialog);

		// Each stored listener is attached as is; a null one leaves that button with no click
		// handler.
		findViewById(R.id.btn_rubbish_advertisement_report_dialog)
				.setOnClickListener(rubbishOnClickListener);
		findViewById(R.id.btn_violence_report_dialog).setOnClickListener(
				violenceOnClickListener);
		findViewById(R.id.btn_cheat_report_dialog).setOnClickListener(
				cheatOnClickListener);
		findViewById(R.id.btn_harass_report_dialog).setOnClickListener(
				harassOnClickListener);
		findViewById(R.id.btn_steal_report_dialog).setOnClickListener(
				stealOnClickListener);
	}
	
}
