/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.quavoria.order.util;

import android.os.Environment;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * SD卡是否已挂载可写
	 */
	public static boolean isSDCARDMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
