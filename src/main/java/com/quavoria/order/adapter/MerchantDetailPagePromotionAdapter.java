/*
 * Fills each promotion row with title and main content. The two text views are cached in a
 * ViewHolder tag, so recycled rows skip the lookups.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.CouponPromotion;

import java.util.List;

/**
 * 商家详情页的促销活动列表：标题和内容
 */
public class MerchantDetailPagePromotionAdapter extends BaseListAdapter<CouponPromotion> {

	public MerchantDetailPagePromotionAdapter(Context context, List<CouponPromotion> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_promotion_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.promotion_title);
			holder.content = (TextView) convertView.findViewById(R.id.promotion_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponPromotion p = list.get(position);
		// Concatenating an empty string turns a null title or content into the text "null" instead
		// of passing null to setText.
		holder.title.setText(p.title + "");
		holder.content.setText(p.mainContent + "");
		return convertView;
	}

	/**
	 * Holds one row's two text views. It is attached as the row's tag when the row is inflated.
	 */
	class ViewHolder {
		TextView title;
		TextView content;
	}
}
