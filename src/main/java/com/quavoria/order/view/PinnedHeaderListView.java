/*
 * Plain ListView subclass used for the city list; it adds nothing beyond the inflation
 * constructor.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 选择城市的城市列表；每组的字母由 SortAdapter 画在组的第一行上
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
