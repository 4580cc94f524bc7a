/*
 * Shows one row per cuisine category, using its cname. The constructor's list is used by
 * reference, and a row is inflated only when there is none to reuse.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.IngredientCuisineType;

import java.util.List;

/**
 * 菜谱分类列表
 */
public class IngredientTypeAdapter extends BaseListAdapter<IngredientCuisineType> {

	public IngredientTypeAdapter(Context context, List<IngredientCuisineType> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ingredient_type_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name_ingredient_type_list_item))
				.setText(list.get(position).cname);
		return convertView;
	}

}
