/*
 * Binds each dish of an order to a row that shows its name, unit price, quantity and a rounded
 * picture. The picture comes from a server path built from the dish's picture file name. Each row
 * view is inflated once, and its children are cached in a holder stored as the view's tag, so
 * recycled rows skip the lookups.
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
import com.quavoria.order.entity.MyOrderCusineDetail;
import com.quavoria.order.util.ImageLoaderHelper;

import java.util.List;

public class MyOrderDetailCuisineAdapter extends BaseAdapter {
	
	private Context context;
	private List<MyOrderCusineDetail> list;
	private Handler mHandler;

	public MyOrderDetailCuisineAdapter(Context context,List<MyOrderCusineDetail> list,Handler handler){
		this.context = context;
		this.list = list;
		this.mHandler = handler;
	}
	
	@Override
	public int getCount() {
		// Prints the list size to standard output every time the count is requested.
		System.out.println("List<MyOrderCusineDetail> size->"+list.size());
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
        if (convertView == null) 
        { 
            convertView = LayoutInflater.from(context).inflate(R.layout.my_order_detail_cuisine_item, null); 
            holder = new ViewHolder(); 
            
            holder.image = (ImageView) convertView.findViewById(R.id.iv_confirm_order);
            holder.name = (TextView) convertView.findViewById(R.id.tv_confirm_order_cuisine_name);
            holder.number = (TextView) convertView.findViewById(R.id.tv_confirm_order_number);
            holder.price = (TextView) convertView.findViewById(R.id.tv_confirm_order_price);
            
            convertView.setTag(holder); 
        }
        else
        { 
            // A recycled row already carries the holder set when it was first inflated, so its
            // child views are not looked up again.
            holder = (ViewHolder) convertView.getTag(); 
        } 
        
        MyOrderCusineDetail c = list.get(position);
        holder.name.setText(c.getGOODNAME());
        // The price is shown prefixed with the full-width yuan sign.
        holder.price.setText("￥"+c.getMEPRICE());
        holder.number.setText(c.getBUYNUM());
        // The image address is the fixed upload path with the picture file name appended, and the
        // helper handles the rounded display.
        ImageLoaderHelper.displayRoundedImage("http://www.shop.example/UP_DCTDISHES_PIC/"+c.getGOODPIC(), holder.image, 4, 0);
        
		return convertView;
	}

	class ViewHolder { 
        ImageView image;
        TextView number;
        TextView price;
        TextView name;
        ImageView ivReduce;
        ImageView ivAdd;
    } 

}
