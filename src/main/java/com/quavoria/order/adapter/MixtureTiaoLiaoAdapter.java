package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Xiachufang;

/**
 * 菜谱详情的调料：材料名称和用量
 */
public class MixtureTiaoLiaoAdapter extends BaseListAdapter<Xiachufang> {

	public MixtureTiaoLiaoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mixture_list_item, null);
		}
		Xiachufang x = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_material_mixture_list_item)).setText(x.getMATERIAL());
		((TextView) convertView.findViewById(R.id.tv_unit_mixture_list_item)).setText(x.getUNITNAME());
		return convertView;
	}

}
