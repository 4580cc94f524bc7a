/*
 * Builds a centered order dialog through the static createDialog factory. Its lunch, dinner and
 * cancel buttons each show a toast and dismiss the dialog. The factory keeps the new dialog in a
 * static field that the click handlers and setTitile read at the time they run, so the handlers
 * act on whichever dialog the latest createDialog call stored.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quavoria.order.R;

public class CustomMyOrderDialog extends Dialog {

	private Context context = null;
	/**
	 * Shared by all instances and overwritten on each createDialog call.
	 */
	private static CustomMyOrderDialog customMyOrderDialog = null;

	public CustomMyOrderDialog(Context context){
	   super(context);
	   this.context = context;
	}

	/**
	 * Leaves context null. createDialog uses this constructor and gives its own context parameter
	 * to the toasts instead.
	 */
	public CustomMyOrderDialog(Context context, int theme) {
	    super(context, theme);
	}

	public static CustomMyOrderDialog createDialog(final Context context){
		customMyOrderDialog = new CustomMyOrderDialog(context,R.style.CustomMyOrderDialog);
		customMyOrderDialog.setContentView(R.layout.custom_my_order_dialog);
		// Centers the dialog by setting gravity on the window's layout attributes.
		customMyOrderDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		Button btnLunch = (Button) customMyOrderDialog.findViewById(R.id.btn_dialog_order_lunch);
		Button btnDinner = (Button) customMyOrderDialog.findViewById(R.id.btn_dialog_dinner);
		Button btnCancel = (Button) customMyOrderDialog.findViewById(R.id.btn_dialog_cancel);

		btnLunch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Toast.makeText(context, "预定了午餐", 1000).show();
                customMyOrderDialog.dismiss();
			}
		});
		btnDinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "预定了晚餐", 1000).show();
				customMyOrderDialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "取消预订", 1000).show();
				customMyOrderDialog.dismiss();
			}
		});
		return customMyOrderDialog;
	}


	/**
	 * Ignores strTitle and returns the dialog from the latest createDialog call, or null if none
	 * has run.
	 */
	public CustomMyOrderDialog setTitile(String strTitle){
		return customMyOrderDialog;
	}
}
