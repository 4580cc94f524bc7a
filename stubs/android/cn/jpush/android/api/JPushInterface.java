/*
 * Plain stand-in for the JPush push-service SDK: there is no push service here, so a screen's
 * pause and resume are not reported anywhere.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
