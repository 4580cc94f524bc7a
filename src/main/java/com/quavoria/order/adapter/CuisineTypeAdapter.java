/*
 * Shows cuisine categories as radio buttons in a list, driven by the isIschecked flag on each
 * CuisineType. A tap first tells the CuisineListener which category was chosen. It then sets the
 * flag on the tapped item only and clears it on every other item. Finally notifyDataSetChanged
 * redraws the rows so each button matches its flag.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quavoria.order.R;
import com.quavoria.order.modle.CuisineType;

import java.util.List;

/**
 * 菜品分类
 */
public class CuisineTypeAdapter extends BaseAdapter {

	private Context context;
	private List<CuisineType> list;
	public CuisineListener listener;

	public CuisineTypeAdapter(Context context, List<CuisineType> list ,CuisineListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no view holder is
		// kept between calls.
		convertView = LayoutInflater.from(context).inflate(R.layout.cuisine_type_item, null);
		RadioButton textView = (RadioButton) convertView.findViewById(R.id.type_name);

		textView.setText(list.get(position).cartegoryName+"");
		
		if(list.get(position).isIschecked()){
			textView.setChecked(true);
		}else {
			textView.setChecked(false);
		}
		
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called before the flags are reset, so at that moment it still
				// sees the previous selection state.
				listener.selectCuisine(list.get(position));
				for (int i = 0; i < list.size(); i++) {
					if(i==position){
						list.get(i).setIschecked(true);
					}else {
						list.get(i).setIschecked(false);
					}
				}
				// The redraw is what unchecks the other rows' buttons, because each button is set
				// only from its item's flag.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public interface CuisineListener {
		public void selectCuisine(CuisineType type);
	}
}
