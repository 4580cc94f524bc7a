/*
 * Reads screen metrics from the application resources through the OrderApplication singleton.
 * Width and height are in pixels, and density is the scale factor dpi/160, for example 2.0 at 320
 * dpi.
 */
package com.quavoria.order.util;

import com.quavoria.order.common.OrderApplication;

public class WindowUtils {

	/**
	 * 取得屏幕宽度
	 */
	public static int getScreenWidth() {
		return OrderApplication.instance().getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 取得屏幕高度
	 */
	public static int getScreenHeight() {
		return OrderApplication.instance().getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * 取得屏幕密度
	 */
	public static float getScreenDencity() {
		return OrderApplication.instance().getResources().getDisplayMetrics().density;
	}

	
}
