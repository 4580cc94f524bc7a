/*
 * Shows each PositionMenu's postName in the same recruit post row layout that AllWorkAdapter uses.
 * The list is kept by reference, and a recycled row only has its text replaced.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.PositionMenu;

import java.util.List;

/**
 * 招聘主页：热门岗位
 */
public class HotWorkAdapter extends BaseListAdapter<PositionMenu> {

	public HotWorkAdapter(Context context, List<PositionMenu> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recruit_post_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name_recruit_post_item))
				.setText(list.get(position).postName);
		return convertView;
	}

}
