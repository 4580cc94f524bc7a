/*
 * Feeds a list view with one row per cash coupon, showing merchant, amount, a validity range
 * prefixed 从 and 至, and a use tag. The tag text and colour come from the state string fixed at
 * construction. Every row in one adapter therefore shows the same tag, whatever each coupon holds.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.MyCashCoupon;

import java.util.List;

public class MyCashCouponAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference, not copied, and read directly by getCount and getView, so changes to the
	 * caller's list appear once the view is refreshed.
	 */
	private List<MyCashCoupon> mList;
	private Handler mHandler;
	/**
	 * getView compares it with equals, so a null state throws as soon as the first row is bound.
	 */
	private String state;// "0": 未用, "1": 已用
	
	public MyCashCouponAdapter(Context context,List<MyCashCoupon> list,Handler mHandler,String state){
		this.context=context;
		this.mList=list;
		this.mHandler=mHandler;
		this.state=state;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a new row inflates the layout and looks up the five text views; a recycled row
		// reuses the holder stored in its tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.my_cash_coupon_item, null);
			holder.tvMerchantName=(TextView)convertView.findViewById(R.id.tv_merchantName_myCashCoupon_item);
			holder.tvMoneyNum=(TextView)convertView.findViewById(R.id.tv_moneyNum_myCashCoupon_item);
			holder.tvStartDate=(TextView)convertView.findViewById(R.id.tv_startDate_myCashCoupon_item);
			holder.tvEndDate=(TextView)convertView.findViewById(R.id.tv_endDate_myCashCoupon_item);
			holder.tvUse=(TextView)convertView.findViewById(R.id.tv_use_myCashCoupon_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		 
		MyCashCoupon c=mList.get(position);
		holder.tvMerchantName.setText(c.shopName);
		holder.tvMoneyNum.setText(c.voucherPrice);
		holder.tvStartDate.setText("从"+c.dateBegin);
		holder.tvEndDate.setText("至"+c.dateEnd);
		// Only "0" and "1" set the tag. Any other state leaves whatever text and colour the
		// inflated or recycled row already had.
		if(state.equals("0")){
			holder.tvUse.setText("未用");
		}else if(state.equals("1")){
			holder.tvUse.setText("已用");
			holder.tvUse.setBackgroundColor(Color.GRAY);
		}
		return convertView;
	}

	class ViewHolder{
		TextView tvMerchantName;
		TextView tvMoneyNum;
		TextView tvStartDate;
		TextView tvEndDate;
		TextView tvUse;
	}
}
