/*
 * Renders each coupon in a list as one text row, choosing between a discount label and a
 * cash-value label by the coupon's type. Rows are recycled through a holder stored as the view's
 * tag. Discount coupons first have their rate normalised to a fraction of one, which showDiscount
 * then maps to one of nine labels.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Coupon;

import java.util.List;

public class MyOrderDetailCouponAdapter extends BaseAdapter {
	
	private Context context;
	private List<Coupon> list;
	private Handler mHandler;

	public MyOrderDetailCouponAdapter(Context context,List<Coupon> list,Handler handler){
		this.context = context;
		this.list = list;
		this.mHandler = handler;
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
        if (convertView == null) 
        { 
            convertView = LayoutInflater.from(context).inflate(R.layout.my_order_detail_coupon_item, null); 
            holder = new ViewHolder(); 
            
            holder.tvYouhuiPrice = (TextView) convertView.findViewById(R.id.tv_youhui_price_myOrderDetail_coupon_item);
            
            convertView.setTag(holder); 
        }
        else
        { 
            holder = (ViewHolder) convertView.getTag(); 
        } 
        
        Coupon c = list.get(position);
        if(c!=null){
        	// For type "1" the RATE string is parsed as a number, and parseDouble throws
        	// NumberFormatException on a non-numeric rate. Values of 10 or more are divided by 100
        	// and smaller ones by 10, so "85" gives 0.85 and "8" gives 0.8, and both land in the
        	// eighth band.
        	if("1".equals(c.getYHTYPE())){
        		double rate_temp = Double.parseDouble(c.getRATE());
        		double rate;
        		if(rate_temp>=10){
        			rate = rate_temp/100;
        		}else{
        			rate = rate_temp/10;
        		}
        		showDiscount(holder,rate);
        	}else{
        		// Any other type, including a null one, shows the raw RATE followed by the
        		// cash-coupon suffix.
        		holder.tvYouhuiPrice.setText(c.getRATE()+"元现金券");
        	}
        }
        
		return convertView;
	}

	/**
	 * Maps a rate to one label per tenth, with the lower bound inclusive and the upper bound
	 * exclusive, so 0.95 falls in the 0.9 band. Rates below 0.1, or at 1 and above, match no
	 * branch and set no text.
	 */
	private void showDiscount(ViewHolder holder, double rate) {
		if(0.1<=rate && rate<0.2){
			holder.tvYouhuiPrice.setText("一折优惠券");
		}else if(0.2<=rate && rate<0.3){
			holder.tvYouhuiPrice.setText("二折优惠券");
		}else if(0.3<=rate && rate<0.4){
			holder.tvYouhuiPrice.setText("三折优惠券");
		}else if(0.4<=rate && rate<0.5){
			holder.tvYouhuiPrice.setText("四折优惠券");
		}else if(0.5<=rate && rate<0.6){
			holder.tvYouhuiPrice.setText("五折优惠券");
		}else if(0.6<=rate && rate<0.7){
			holder.tvYouhuiPrice.setText("六折优惠券");
		}else if(0.7<=rate && rate<0.8){
			holder.tvYouhuiPrice.setText("七折优惠券");
		}else if(0.8<=rate && rate<0.9){
			holder.tvYouhuiPrice.setText("八折优惠券");
		}else if(0.9<=rate && rate<1){
			holder.tvYouhuiPrice.setText("九折优惠券");
		}
	}

	class ViewHolder { 
        TextView tvYouhuiPrice;
    } 

}
