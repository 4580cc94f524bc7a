/*
 * Writes error-level log lines under one tag, and writes nothing in release builds.
 */
package com.quavoria.order.util;

import android.util.Log;

import com.quavoria.order.BuildConfig;

/**
 * 调试日志，只在 DEBUG 版本输出
 */
public class LogUtils {

	private static final String TAG = "order";

	public static void e(String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, msg);
		}
	}
}
