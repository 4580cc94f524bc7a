/*
 * Supplies one identical special-offer cell per list entry. Only the list size matters, since
 * getView never reads the item.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavoria.order.R;
import com.quavoria.order.modle.Tejia;

import java.util.List;

/**
 * 首页特价格子；Tejia 没有字段，每格都是同一个特价样子
 */
public class HomeTejiaAdapter extends BaseListAdapter<Tejia> {

	public HomeTejiaAdapter(List<Tejia> list, Context context) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is returned as it is, because nothing in it is bound.
			convertView = LayoutInflater.from(context).inflate(R.layout.coupons_tejia_item, parent, false);
		}
		return convertView;
	}
}
