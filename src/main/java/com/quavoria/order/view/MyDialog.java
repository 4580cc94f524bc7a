/*
 * Dialog built with the given style and content view, whose window is then given the passed width
 * and height, either in pixels or as a LayoutParams constant such as MATCH_PARENT.
 */
package com.quavoria.order.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义内容和大小的对话框
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = height;
		getWindow().setAttributes(params);
	}
}
