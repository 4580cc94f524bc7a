/*
 * Adapts a city list already ordered by first letter. getView recycles rows through ViewHolder and
 * shows a row's letter only when it is the first row with that letter, which getPositionForSection
 * finds by a linear scan. For the letter to head its whole group, cities sharing a letter must be
 * adjacent.
 */
package com.quavoria.order.sortview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.CityInfo;
import com.quavoria.order.view.BaseSectionListAdapter;

import java.util.List;

/**
 * 按首字母排好的城市列表：每组的第一行上面显示这一组的字母
 */
public class SortAdapter extends BaseSectionListAdapter<CityInfo> {

	public SortAdapter(Context context, List<CityInfo> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupons_city_item, parent, false);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter_city_item);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_city_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityInfo city = list.get(position);
		// 一组的第一行显示字母
		String letter = city.getFirstLetter();
		// For the letters B, B, C: row 1 maps to 'B', whose first position is 0, so its letter is
		// hidden; row 2 is the first 'C' and shows it.
		if (position == getPositionForSection(letter.charAt(0))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(letter);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(city.getCITYNAME());
		return convertView;
	}

	/**
	 * 首字母为 section 的第一个城市在列表数据里的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		// Each call scans from the start, so a row costs up to list.size() comparisons.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getFirstLetter().charAt(0) == section) {
				return i;
			}
		}
		// Returns -1 when no city starts with the letter, for example a side-bar letter that has
		// no cities.
		return -1;
	}

	/**
	 * Caches the two text views in the row's tag, so findViewById runs only when a row is
	 * inflated.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
	}
}
