/*
 * Holds the context and the list that backs getCount and getItem, and uses the position as the
 * item id. setList replaces the list reference, while addAll and clear change the current list.
 * Each of these notifies observers.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的父类：持有上下文和数据列表，子类只写 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * Starts empty so getCount is 0 before any data arrives. Subclasses that assign list directly
	 * must not set it to null.
	 */
	protected List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void addAll(List<T> items) {
		// Changes whatever list is current, which may be a list the caller also holds after
		// setList or a constructor assignment.
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
