/*
 * Shows an AlertDialog with a title, a message and two buttons, and passes each button's click,
 * together with the dialog, to the ConfirmDialogListener.
 */
package com.quavoria.order.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quavoria.order.interfaces.ConfirmDialogListener;

/**
 * 确认对话框
 */
public class CustomDialogUtil {

	/**
	 * 显示带标题、内容、确定和取消按钮的对话框，按钮交给 listener
	 */
	public static void showCustomerDialog(Context context, String title, String message, String positive,
			String negative, final ConfirmDialogListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener gets the DialogInterface so it can act on the dialog.
						// AlertDialog buttons also dismiss the dialog after this callback.
						listener.onPositive(dialog);
					}
				}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegative(dialog);
					}
				}).show();
	}
}
