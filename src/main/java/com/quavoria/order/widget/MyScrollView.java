/*
 * A plain ScrollView with a nested listener interface whose single method takes a vertical scroll
 * offset.
 */
package com.quavoria.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 团购、代金券详情的滚动布局；页面实现 OnScrollListener 接收滚动位置
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
