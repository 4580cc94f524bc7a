/*
 * Inherits GridViewAdapter unchanged, so each row shows the city name.
 */
package com.quavoria.order.adapter;

import android.content.Context;

/**
 * 城市列表：每行一个城市名，和热门城市格子一样（选择城市页只创建它，列表用的是 SortAdapter）
 */
public class CityAdapter extends GridViewAdapter {

	public CityAdapter(Context context) {
		super(context);
	}
}
