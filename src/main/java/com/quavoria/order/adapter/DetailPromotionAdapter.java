/*
 * Fills each promotion row with the item's title and main content. Unlike
 * MerchantDetailPagePromotionAdapter, it starts empty, gets its data through setList, and looks up
 * both views on every bind instead of caching them.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.CouponPromotion;

/**
 * 商家详情页的促销活动行：标题和内容
 */
public class DetailPromotionAdapter extends BaseListAdapter<CouponPromotion> {

	public DetailPromotionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_promotion_item, null);
		}
		CouponPromotion p = list.get(position);
		((TextView) convertView.findViewById(R.id.promotion_title)).setText(p.title);
		((TextView) convertView.findViewById(R.id.promotion_content)).setText(p.mainContent);
		return convertView;
	}
}
