/*
 * Reads the device's external image library into folder groups. buildImagesBucketList first maps
 * image ids to thumbnail paths, then walks the images newest first, adding each to the bucket of
 * its parent folder with its thumbnail path attached. init must run before the first build,
 * because cr is null until then. The built list is kept on the shared instance and reused until a
 * refresh.
 */
package com.quavoria.order.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.quavoria.order.entity.ImageBucket;
import com.quavoria.order.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机里的图片（媒体库），按文件夹分组，带上缩略图路径
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private ContentResolver cr;
	private List<ImageBucket> bucketList;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * 图片文件夹列表；refresh为true时重新读取媒体库
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// The first call builds the list even when refresh is false. Later calls return the same
		// list object unless refresh is true.
		if (refresh || bucketList == null) {
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	private List<ImageBucket> buildImagesBucketList() {
		// 缩略图：图片编号 -> 缩略图路径
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cur = cr.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// Ids are read as strings so they match Media._ID, which is also read as a string
				// below. A later row for the same image replaces an earlier one.
				thumbnails.put(cur.getString(cur.getColumnIndexOrThrow(Thumbnails.IMAGE_ID)),
						cur.getString(cur.getColumnIndexOrThrow(Thumbnails.DATA)));
			}
			cur.close();
		}
		// 图片按所在的文件夹分组，文件夹按第一次出现的顺序
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		cur = cr.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID, Media.BUCKET_DISPLAY_NAME, Media.DATA },
				null, null, Media.DATE_MODIFIED + " desc");
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur.getColumnIndexOrThrow(Media._ID));
				String path = cur.getString(cur.getColumnIndexOrThrow(Media.DATA));
				// Grouping is by full parent path, not by display name, so same-named folders in
				// different places stay separate buckets.
				String folder = new File(path).getParent();
				ImageBucket bucket = buckets.get(folder);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The bucket's name comes from the first, newest image found in that folder.
					bucket.setBucketName(cur.getString(cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME)));
					buckets.put(folder, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				// Null when the image has no thumbnail row.
				item.setThumbnailPath(thumbnails.get(id));
				bucket.getImageList().add(item);
			}
			cur.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
