/*
 * Holds two static lists shared across the app: the album folder list and the pictures the user
 * has chosen. init() unselects and empties the chosen list, or creates it on first use. reBuild()
 * loads the folder list through AlbumHelper.
 */
package com.quavoria.order.util;

import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.ImageBucket;
import com.quavoria.order.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumInitHelper {
	
	/** 图片文件夹列表 **/
	private static List<ImageBucket> albumFolderList;
	
	private static List<ImageItem> choosedPicList;
	

	public static void init() {
		// 是否存在选中的图片
		if(choosedPicList != null) {
			for(ImageItem item : choosedPicList) {
				item.setSelected(false);
			}
			
			choosedPicList.clear();
		} else {
			// The getter returns null until this first call.
			choosedPicList = new ArrayList<ImageItem>();
		}
		
		
	}
	
	public static void reBuild() {
		// The folder list is built only once, and later calls keep the cached list.
		if(albumFolderList == null) {
			AlbumHelper helper = AlbumHelper.getHelper();
			helper.init(OrderApplication.instance());

			albumFolderList = helper.getImagesBucketList(true);
		}
	}
	
	public static List<ImageBucket> getAlbumFolderList() {
		return albumFolderList;
	}

	public static List<ImageItem> getChoosedPicList() {
		return choosedPicList;
	}
	
	/**
	 * 清空选择的图片
	 */
	public static void clearChooseList() {
		// Unlike init(), this never creates the list, so it does nothing while the list is still
		// null.
		if(choosedPicList!= null && choosedPicList.size() > 0) {
			for(ImageItem item : choosedPicList) {
				item.setSelected(false);
			}
			choosedPicList.clear();
		}
	}
}
