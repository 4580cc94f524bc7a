/*
 * Renders each Box in a booking grid cell: its name, its capacity together with its position, and
 * a state label and text color chosen from STATE.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.Box;

import java.util.List;

/**
 * 预订包厢的格子：包厢名称、容纳人数、位置和是否已被预订（STATE 0 可预订）
 */
public class OrderBoxAdapter extends BaseListAdapter<Box> {

	public OrderBoxAdapter(Context context, List<Box> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_box_item, null);
		}
		Box box = list.get(position);
		((TextView) convertView.findViewById(R.id.box_name)).setText(box.boxName);
		((TextView) convertView.findViewById(R.id.box_person)).setText("容纳" + box.personNum + "人  " + box.POSITION);
		TextView state = (TextView) convertView.findViewById(R.id.box_state);
		// Only STATE 0 counts as free. Any other value shows as booked, in the second color.
		state.setText(box.STATE == 0 ? "可预订" : "已预订");
		state.setTextColor(box.STATE == 0 ? 0xFF2E8B57 : 0xFF999999);
		return convertView;
	}
}
