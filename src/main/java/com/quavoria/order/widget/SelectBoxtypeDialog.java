/*
 * A dialog that lists box types as the name, two spaces, NEEDTIME and "人", hands the tapped one to
 * the listener and closes. The list can be given before or after onCreate, because fill runs in
 * onCreate and again in setPositionList once the ListView exists.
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
import com.quavoria.order.entity.Boxtype;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择包厢类型的对话框：列出商家的包厢类型（名称和人数），点选一项后回调 onResult 并关闭
 */
public class SelectBoxtypeDialog extends Dialog {

	public interface onPositionSelectListener {
		void onResult(Boxtype boxtype);
	}

	private List<Boxtype> positionList = new ArrayList<Boxtype>();
	private onPositionSelectListener listener;
	private ListView listView;

	public SelectBoxtypeDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setPositionList(List<Boxtype> list) {
		// The caller's list is kept by reference, and row positions index straight into it.
		positionList = list;
		if (listView != null) {
			fill();
		}
	}

	public void setListener(onPositionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_dialog);
		listView = (ListView) findViewById(R.id.listview_select_list_dialog);
		fill();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setListener must have been called before any row is tapped.
				listener.onResult(positionList.get(position));
				dismiss();
			}
		});
	}

	private void fill() {
		List<String> names = new ArrayList<String>();
		for (Boxtype item : positionList) {
			names.add(item.getCNAME() + "  " + item.getNEEDTIME() + "人");
		}
		// Rows appear in positionList order, which the tap handler relies on.
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_list_dialog_item, names));
	}
}
