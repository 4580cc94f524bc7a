package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.CityInfo;

/**
 * 城市列表：每行一个城市名（选择城市页只创建它，列表用的是 SortAdapter）
 */
public class CityAdapter extends BaseListAdapter<CityInfo> {

	public CityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coupons_hot_city_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getCITYNAME());
		return convertView;
	}
}
