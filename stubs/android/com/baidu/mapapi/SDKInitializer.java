/*
 * Plain stand-in for the Baidu map SDK's initializer, so that the app starts here without the
 * map SDK: there is nothing to initialize.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Does nothing here; the real call must come before any MapView is created.
	 */
	public static void initialize(Context context) {
	}
}
