/*
 * Lists the dishes made from an ingredient. Each row shows the dish name, flavor, technology,
 * setup and time needed, plus a rounded picture loaded from the dish image path. Child views are
 * cached once per row in a ViewHolder kept as the view's tag. All fields are rebound on every
 * getView call, so a recycled row always shows the item at its current position.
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
import com.quavoria.order.modle.IngredientCuisine;
import com.quavoria.order.util.ImageLoaderHelper;

import java.util.List;

public class IngredientCuisineAdapter extends BaseAdapter {

	private Context context;
	private List<IngredientCuisine> list;

	public IngredientCuisineAdapter(Context context, List<IngredientCuisine> list) {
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
		ViewHolder holder;
		// Only a new row is inflated and searched, and a recycled row takes its cached holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ingredient_cuisine_list_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image_category_list_item);
			holder.dishesName = (TextView) convertView
					.findViewById(R.id.tv_dishname_category_list_item);
			holder.flavor = (TextView) convertView
					.findViewById(R.id.tv_weiDao_category_list_item);
			holder.technogy = (TextView) convertView
					.findViewById(R.id.tv_gongYi_category_list_item);
			holder.setup = (TextView) convertView
					.findViewById(R.id.tv_setup_category_list_item);
			holder.timeNeed = (TextView) convertView
					.findViewById(R.id.tv_timeNeed_category_list_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All five text fields are set on each bind, overwriting whatever a recycled row showed.
		IngredientCuisine c = list.get(position);
		holder.dishesName.setText(c.dishesName);
		holder.flavor.setText(c.flavor);
		holder.technogy.setText(c.technology);
		holder.setup.setText(c.setup);
		holder.timeNeed.setText(c.timeNeed);

		// The URL is a fixed server path plus the item's PIC name. A null PIC is appended as the
		// text "null".
		ImageLoaderHelper.displayRoundedImage(
				"http://www.picserver.example/UP_DCTDISHES_PIC/"
						+ list.get(position).PIC, holder.image, 4, 0);
		return convertView;
	}

	/**
	 * Child views of one dish row, found once when the row is inflated.
	 */
	class ViewHolder {
		ImageView image;
		TextView dishesName;
		TextView flavor;
		TextView technogy;
		TextView setup;
		TextView timeNeed;
	}

}
