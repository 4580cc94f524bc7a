/*
 * Shows each voucher used in an order as one line combining price and title, built by a single
 * text view lookup per bind.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.OrderDetailCashCoupon;

import java.util.List;

/**
 * 订单详情里使用的代金券，每行一张：面值和名称
 */
public class MyOrderDetailCashCouponAdapter extends BaseListAdapter<OrderDetailCashCoupon> {

	private Handler mHandler;

	public MyOrderDetailCashCouponAdapter(Context context, List<OrderDetailCashCoupon> list, Handler handler) {
		super(context);
		this.list = list;
		this.mHandler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvPrice;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_order_detail_coupon_item, null);
		}
		tvPrice = (TextView) convertView.findViewById(R.id.tv_youhui_price_myOrderDetail_coupon_item);
		OrderDetailCashCoupon c = list.get(position);
		// For VOUCHERPRICE 20 and title X the line reads "20元代金券  X", with two spaces before the
		// title.
		tvPrice.setText(c.getVOUCHERPRICE() + "元代金券  " + c.getVOUCHERTITLE());
		return convertView;
	}
}
