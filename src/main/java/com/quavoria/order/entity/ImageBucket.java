/*
 * Pairs a name with a list of ImageItem; the list starts empty and getImageList returns that same
 * list, not a copy, so callers add to it directly.
 */
package com.quavoria.order.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册的一个文件夹：名称和其中的图片
 */
public class ImageBucket extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String bucketName;
	private List<ImageItem> imageList = new ArrayList<ImageItem>();

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public List<ImageItem> getImageList() {
		return imageList;
	}
}
