/*
 * Shows each dish of an order as a row with its name, unit price, quantity and picture, and lets
 * the user raise or lower the quantity in place. getView reuses a recycled row through the tag
 * holder, then binds the Cuisine at that position. The plus and minus buttons change the number
 * field on the Cuisine objects in the list itself, redraw the list and post an empty message to
 * the handler supplied by the owner. The owner learns of each quantity change through that
 * handler.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.util.ImageLoaderHelper;

import java.util.List;

public class OrderDetailCuisineAdapter extends BaseAdapter {

	private Context context;
	private List<Cuisine> list;
	private Handler mHandler;
	public OrderDetailCuisineAdapter(Context context,List<Cuisine> list,Handler mHandler){
		this.context = context;
		this.list = list;
		this.mHandler = mHandler;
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.confirm_order_cuisine_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_confirm_order);
			holder.name = (TextView) convertView.findViewById(R.id.tv_confirm_order_cuisine_name);
			holder.number = (TextView) convertView.findViewById(R.id.tv_confirm_order_number);
			holder.price = (TextView) convertView.findViewById(R.id.tv_confirm_order_price);
			holder.ivReduce =  (ImageView) convertView.findViewById(R.id.iv_confirm_order_reduce);
			holder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_confirm_order_add);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both click listeners capture this dish. They are replaced on every bind because a
		// recycled row may now show a different dish, and the old listeners would keep changing
		// the old one.
		final Cuisine c = list.get(position);
		holder.name.setText(list.get(position).dishName+"");
		holder.price.setText("￥"+list.get(position).meprice);
		holder.number.setText(list.get(position).number+"");
		ImageLoaderHelper.displayRoundedImage("http://www.order-images.example/UP_SHOP_PIC/"+c.pic, holder.image, 4, 0);
		holder.ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c.number++;
				notifyDataSetChanged();
				// The same empty message code is sent after both a raise and a lower, so the
				// receiver cannot tell which happened.
				mHandler.sendEmptyMessage(16385);
			}
		});
		holder.ivReduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lowering never goes below one: from 1 the number drops to 0 and is set back to
				// 1, and the redraw and message still happen.
				c.number--;
				if(c.number<1){
					c.number=1;
				}
				notifyDataSetChanged();
				mHandler.sendEmptyMessage(16385);
			}
		});
		return convertView;
	}

	class ViewHolder{
		ImageView image;
		TextView name;
		TextView number;
		TextView price;
		ImageView ivReduce;
		ImageView ivAdd;
	}
	
}
