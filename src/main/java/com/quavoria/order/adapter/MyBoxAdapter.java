/*
 * Fills each box row with the box name, the capacity as 容纳N人, POSITION and mainContent. It looks
 * up the four views on every bind.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.Box;

/**
 * 我的包厢列表：包厢名称、容纳人数、位置和说明
 */
public class MyBoxAdapter extends BaseListAdapter<Box> {

	public MyBoxAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_box_item, null);
		}
		Box box = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_boxName_myBox_item)).setText(box.boxName);
		((TextView) convertView.findViewById(R.id.tv_personNum_myBox_item)).setText("容纳" + box.personNum + "人");
		((TextView) convertView.findViewById(R.id.tv_position_myBox_item)).setText(box.POSITION);
		((TextView) convertView.findViewById(R.id.tv_mainContent_myBox_item)).setText(box.mainContent);
		return convertView;
	}
}
