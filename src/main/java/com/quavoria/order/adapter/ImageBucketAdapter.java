/*
 * Binds each album bucket to a row: the thumbnail of its first image through BitmapCache, the
 * bucket name, and the image count followed by 张. An empty bucket skips the image load and shows
 * 0张.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.ImageBucket;
import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.util.BitmapCache;

/**
 * 相册文件夹：第一张图片、文件夹名和图片张数
 */
public class ImageBucketAdapter extends BaseListAdapter<ImageBucket> {

	public ImageBucketAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_bucket, null);
		}
		ImageBucket bucket = list.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image_bucket_item);
		// With no images, no image is set, so a recycled row keeps whatever image it last showed.
		if (bucket.getImageList().size() > 0) {
			ImageItem first = bucket.getImageList().get(0);
			// The view is tagged with the full path of the image it is about to load, before
			// displayBmp is called with that same path.
			iv.setTag(first.getImagePath());
			BitmapCache.getInstance().displayBmp(iv, first.getThumbnailPath(), first.getImagePath());
		}
		((TextView) convertView.findViewById(R.id.tv_name_image_bucket_item)).setText(bucket.getBucketName());
		((TextView) convertView.findViewById(R.id.tv_count_image_bucket_item))
				.setText(bucket.getImageList().size() + "张");
		return convertView;
	}
}
