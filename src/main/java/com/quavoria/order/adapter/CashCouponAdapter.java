/*
 * Shows each cash coupon as a row with its shop name, title, promotion price, struck-through
 * original price and picture. getView recycles rows through a ViewHolder kept in the view tag and
 * reads coupons from the list held by BaseListAdapter.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.CashCoupon;
import com.quavoria.order.util.ImageLoaderHelper;

/**
 *
 *@Description:代金券列表adapter
 */
public class CashCouponAdapter extends BaseListAdapter<CashCoupon> {

	public CashCouponAdapter(Context c) {
		super(c);
		this.context=c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.cash_coupon_list_item, null);
			holder.tvMerchantName=(TextView) convertView.findViewById(R.id.tv_merchantname_cash_coupon_list_item);
			holder.tvDistance=(TextView) convertView.findViewById(R.id.tv_distance_cash_coupon_list_item);
			holder.tvContent=(TextView) convertView.findViewById(R.id.tv_content_cash_coupon_list_item);
			holder.tvYouhuiPrice=(TextView) convertView.findViewById(R.id.tv_youhuiprice_cash_coupon_list_item);
			holder.tvZhiqianPrice=(TextView) convertView.findViewById(R.id.tv_zhiqianprice_cash_coupon_list_item);
			holder.tvNum=(TextView) convertView.findViewById(R.id.tv_number_cash_coupon_list_item);
			holder.ivMerchant=(ImageView) convertView.findViewById(R.id.iv_merchant_cash_coupon_list_item);
			convertView.setTag(holder);
		}
		else
			holder=(ViewHolder) convertView.getTag();
		CashCoupon c=list.get(position);
		holder.tvMerchantName.setText(c.SHOPNAME);
		holder.tvContent.setText(c.title);
		// Both prices get the yuan sign in front, so a price of 30 shows as "￥30".
		holder.tvYouhuiPrice.setText("￥"+c.promotionPrice);
		holder.tvZhiqianPrice.setText("￥"+c.price);
		// setFlags replaces the paint's flags with just strike-through and anti-aliasing; since it
		// runs on every bind, each recycled row keeps the strike on the original price.
		holder.tvZhiqianPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The image path is the coupon's imagePath appended to the voucher picture folder URL.
		ImageLoaderHelper.displayRoundedImage("http://www.orderapp.example/UP_DCTVOUCHER_PIC/"+c.imagePath, 
				holder.ivMerchant, 4, 0);
		return convertView;
	}
	class ViewHolder{
		TextView tvMerchantName,tvDistance,tvContent,tvYouhuiPrice,tvZhiqianPrice,tvNum;
		ImageView ivMerchant;
	}
}
