/*
 * Gallery subclass that lays out its adapter's items in one horizontal row; it adds only the
 * inflation constructor.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向排列的列表（已选图片一行排开）
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
