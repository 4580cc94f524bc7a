/*
 * Binds each CityInfo to a cell whose root view is itself a TextView, setting it to the city name.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.CityInfo;

/**
 * 热门城市格子：每格一个城市名
 */
public class GridViewAdapter extends BaseListAdapter<CityInfo> {

	public GridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the cell's XML layout params
			// apply. The cast on the next line requires the layout root to be a TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.coupons_hot_city_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getCITYNAME());
		return convertView;
	}
}
