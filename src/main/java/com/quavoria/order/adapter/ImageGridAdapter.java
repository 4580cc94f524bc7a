/*
 * Builds grid cells for picking images. Each cell loads its bitmap through BitmapCache using the
 * item's thumbnail and full path. When the ImageItem reports itself selected, the cell shows a
 * check mark and a translucent cover with a green stroke. Selection state lives on each ImageItem,
 * and getView only reads it. The chosen list, callback and maximum size are held through the
 * constructor and setters for other code to use.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.quavoria.order.R;
import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.util.BitmapCache;
import com.quavoria.order.util.PictureUtil;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<ImageItem> {
	/**
	 * The list given to the constructor, returned as the same reference by getSelectedList.
	 * getView does not read it.
	 */
	private List<ImageItem> choosedList;
	final String TAG = getClass().getSimpleName();
	private GradientDrawable stokeDrawable;
	private GradientDrawable withoutStokeDrawable;
	private ImgChooseCallback textcallback = null;
	private int itemHeight;

	public interface ImgChooseCallback {
		void selectedChangedListener();
	}

	public void setTextCallback(ImgChooseCallback listener) {
		textcallback = listener;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public ImageGridAdapter(Context context, List<ImageItem> choosedList) {
		super(context);
		this.choosedList = choosedList;
		stokeDrawable = new GradientDrawable();
		// A translucent fill with a 4-pixel green stroke marks a selected cell.
		stokeDrawable.setColor(0x80112233);
		stokeDrawable.setStroke(4,
				Color.parseColor("#85C67A"));// 85 c6 7a
		// A fully transparent cover used for unselected cells, so a recycled cell loses the
		// previous item's selection frame.
		withoutStokeDrawable = new GradientDrawable();
		withoutStokeDrawable.setColor(Color.TRANSPARENT);
		withoutStokeDrawable.setStroke(1,
				Color.TRANSPARENT);

	}

	class Holder {
		private ImageView iv;
		private ImageView selected;
		private View v_cover;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.v_cover = convertView.findViewById(R.id.v_cover);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.isselected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = list.get(position);
		holder.iv.setTag(item.getImagePath());

		BitmapCache.getInstance().displayBmp(holder.iv,
				item.getThumbnailPath(), item.getImagePath());
		// Both branches set the check mark and the cover, because a recycled cell would otherwise
		// keep the previous item's look.
		if (item.isSelected()) {
			holder.selected.setImageResource(R.drawable.check_box_on);
			holder.v_cover.setBackgroundDrawable(stokeDrawable);
		} else {
			holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			holder.v_cover.setBackgroundDrawable(withoutStokeDrawable);
		}
		// With itemHeight at its default of 0, the inflated layout params are kept. Otherwise the
		// cell is forced to that height: for example, setItemHeight(200) gives full-width cells
		// 200 pixels tall.
		if (itemHeight != 0) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(params);
		}
		return convertView;
	}

	public List<ImageItem> getSelectedList() {
		return choosedList;
	}

	/**
	 * Starts at PictureUtil.MAXPICTURESIZE and changes only through setMaxSize.
	 */
	private int maxSize = PictureUtil.MAXPICTURESIZE;

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

}
