/*
 * Base for dialogs that list items of one type. Subclasses give each item's display text and
 * handle the tapped item, and this class builds the rows and closes after a tap.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoria.order.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择对话框的父类：列出各项的名称，点选一项后交给子类回调并关闭
 */
public abstract class SelectListDialog<T> extends Dialog {

	/**
	 * Subclasses replace the whole list through their setters. It is empty by default, which gives
	 * an empty dialog.
	 */
	protected List<T> items = new ArrayList<T>();

	public SelectListDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 列表中显示的名称 */
	protected abstract String name(T item);

	/** 点选了一项 */
	protected abstract void picked(T item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_dialog);
		// Names are built only once here, so items must be in place before onCreate. A tap reads
		// items by position at the time of the tap.
		List<String> names = new ArrayList<String>();
		for (T item : items) {
			names.add(name(item));
		}
		ListView listView = (ListView) findViewById(R.id.listview_select_list_dialog);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_list_dialog_item, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				picked(items.get(position));
				dismiss();
			}
		});
	}
}
