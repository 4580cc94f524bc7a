/*
 * Fills one text view in each row with the WELFARE text of the item at that position, reusing a
 * recycled row but looking the text view up on every call because no holder is kept.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Welfare;

/**
 * 招聘详情：福利待遇
 */
public class WelfareAdapter extends BaseListAdapter<Welfare> {

	public WelfareAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recruit_post_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name_recruit_post_item))
				.setText(list.get(position).getWELFARE());
		return convertView;
	}

}
