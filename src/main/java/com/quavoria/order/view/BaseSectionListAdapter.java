/*
 * Base class for list adapters that also serve as the list's item-click and scroll listener.
 * onItemClick drops clicks on header views and passes the rest to the SectionListItemClickListener
 * set through setOnItemClickListener. Both scroll callbacks are empty here.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavoria.order.adapter.BaseListAdapter;

/**
 * 分组列表的适配器父类：作为列表的点击和滚动监听，把条目的点击交给 SectionListItemClickListener
 */
public abstract class BaseSectionListAdapter<T> extends BaseListAdapter<T> implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	public interface SectionListItemClickListener {
		/** 点了一个条目；position 是列表里的位置（含列表头） */
		public void onSubItemClick(AdapterView<?> parent, View view, int position, long id);

		/** 点了一个组的标题；startposition 到 endposition 是这一组的条目 */
		public void onHeaderItemClick(View view, int startposition, int endposition);
	}

	private SectionListItemClickListener listener;

	public BaseSectionListAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(SectionListItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头（addHeaderView 加的）不是条目
		if (parent instanceof ListView && position < ((ListView) parent).getHeaderViewsCount()) {
			return;
		}
		// With no listener set, clicks are ignored.
		if (listener != null) {
			listener.onSubItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
