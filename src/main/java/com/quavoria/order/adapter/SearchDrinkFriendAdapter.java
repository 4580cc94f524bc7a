/*
 * Builds the rows of a list of DrinkFriend items from the search_drink_friend_item layout. getView
 * inflates a row only when no recycled view is offered, looks up its head image and six text views
 * once, and stores them in a ViewHolder kept as the view's tag. A recycled row hands back the same
 * holder through getTag. getItem and getItemId come straight from the list and the position, so an
 * id changes whenever items are inserted or removed ahead of a row.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.DrinkFriend;

import java.util.List;

public class SearchDrinkFriendAdapter extends BaseAdapter {
	private Context context;
	private List<DrinkFriend> list;

	public SearchDrinkFriendAdapter(Context context, List<DrinkFriend> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_drink_friend_item, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_head_search_drink_friend);
			holder.tvNick = (TextView) convertView
					.findViewById(R.id.tv_nick_name_search_drink_friend);
			holder.tvMinute = (TextView) convertView
					.findViewById(R.id.tv_minute_search_drink_friend);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_distance_search_drink_friend);
			holder.tvAge = (TextView) convertView
					.findViewById(R.id.tv_age_search_drink_friend);
			holder.tvConstellation = (TextView) convertView
					.findViewById(R.id.tv_constellation_search_drink_friend);
			holder.tvSign = (TextView) convertView
					.findViewById(R.id.tv_sign_search_drink_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Caches the lookups made when the row was inflated, so a recycled row needs no further
	 * findViewById calls.
	 */
	class ViewHolder {
		ImageView ivHead;
		TextView tvNick, tvMinute, tvDistance, tvAge, tvConstellation, tvSign;
	}
}
