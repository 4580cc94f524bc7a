/*
 * Builds square image views in code, one per selected ImageItem, and loads each thumbnail and full
 * path through BitmapCache.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.util.BitmapCache;

/**
 * 已选图片的横排小图
 */
public class ShowAddPictureAdapter extends BaseListAdapter<ImageItem> {

	public ShowAddPictureAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			// 60 dp converted to pixels, so at density 2.0 each cell is 120 by 120 pixels.
			int size = (int) (60 * context.getResources().getDisplayMetrics().density);
			iv = new ImageView(context);
			// Gallery layout params, because these views are placed inside a Gallery.
			iv.setLayoutParams(new Gallery.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageItem item = list.get(position);
		iv.setTag(item.getImagePath());
		BitmapCache.getInstance().displayBmp(iv, item.getThumbnailPath(), item.getImagePath());
		return iv;
	}
}
