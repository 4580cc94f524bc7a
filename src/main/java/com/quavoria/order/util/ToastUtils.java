package com.quavoria.order.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @name ToastUtils
 * @description Toast显示工具类
 */

public class ToastUtils {
	/*Short Toast */
	public static void show(Context mContext,String message) {
		// message must be non-null; showing a toast needs the main thread.
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
}
