/*
 * Returns the installed app's version name, or an empty string if the package lookup fails.
 */
package com.quavoria.order.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtil {

	/**
	 * 当前安装的版本名（清单的 versionName）
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
