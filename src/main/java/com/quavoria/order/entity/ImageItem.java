/*
 * Holds a thumbnail path, a full image path and a selected flag, all with plain getters and
 * setters; the flag starts false, so an item is unselected until setSelected(true) is called.
 */
package com.quavoria.order.entity;

/**
 * 相册里的一张图片：缩略图路径、原图路径，是否已选
 */
public class ImageItem extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String thumbnailPath;
	private String imagePath;
	private boolean isSelected = false;

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
