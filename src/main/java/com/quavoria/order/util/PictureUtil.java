/*
 * Holds the image selection limit and turns an image Uri into a file path.
 */
package com.quavoria.order.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选图片用到的常量和方法
 */
public class PictureUtil {

	/** 一次最多可选的图片张数 */
	public static final int MAXPICTURESIZE = 9;

	/**
	 * 图片Uri对应的文件路径：file:// 直接取路径，content:// 查媒体库的路径列
	 */
	public static String getRealPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A failed query gives null here, and a query with no row gives null below.
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst()
					? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}
}
