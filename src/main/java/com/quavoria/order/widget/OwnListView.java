/*
 * A ListView subclass that adds only the constructor used when it is inflated from XML.
 */
package com.quavoria.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表控件（选择城市页只声明了这个类型的字段，没有用到）
 */
public class OwnListView extends ListView {

	public OwnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
