package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavoria.order.R;
import com.quavoria.order.modle.Tejia;

import java.util.List;

/**
 * 首页特价格子；Tejia 没有字段，每格都是同一个特价样子
 */
public class HomeTejiaAdapter extends BaseAdapter {

	private List<Tejia> list;
	private Context context;

	public HomeTejiaAdapter(List<Tejia> list, Context context) {
		this.list = list;
		this.context = context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coupons_tejia_item, parent, false);
		}
		return convertView;
	}
}
