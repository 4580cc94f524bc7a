/*
 * Builds the rows of a list of Merchant items, taking the data list and context from
 * BaseListAdapter. Each row is inflated once from the daydaylowprice_list_item layout. Its child
 * views are found once and cached in a ViewHolder stored as the view's tag. A recycled row
 * therefore skips the findViewById lookups. getView returns the row as inflated and sets no item
 * values on it.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Merchant;

public class DaydaylowpriceListAdapter extends BaseListAdapter<Merchant> {
	
	public DaydaylowpriceListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;	
	    // Only a brand-new row is inflated and searched, because a recycled convertView already
	    // carries its holder in its tag.
	    if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.daydaylowprice_list_item, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.ivMerchant = (ImageView) convertView.findViewById(R.id.iv_merchant_daydaylowprice_item);
			
			viewHolder.tvMerchantName = (TextView) convertView.findViewById(R.id.tv_merchant_name_daydaylowprice_item);
			
			viewHolder.tvTipsInfo = (TextView) convertView.findViewById(R.id.tv_tipsInfo_daydaylowprice_item);
			
			viewHolder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_original_price_daydaylowprice_item);
			
			viewHolder.tvPromotionPrice = (TextView) convertView.findViewById(R.id.tv_promotion_price_daydaylowprice_item);
			
			viewHolder.btnBuy = (TextView) convertView.findViewById(R.id.btn_purchase_daydaylowprice_item);
			
			viewHolder.tvAlreadyBuy = (TextView) convertView.findViewById(R.id.tv_already_buy_daydaylowprice_item);
			
			// The tag must be set here, since the else branch casts getTag back to ViewHolder and
			// would get null otherwise.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	/**
	 * Per-row cache of child views, filled once when the row is inflated.
	 */
	class ViewHolder{
		ImageView ivAlreadyBuy;
		ImageView ivMerchant;
		TextView tvMerchantName;
		TextView tvTipsInfo;
		TextView tvOriginalPrice;
		TextView tvPromotionPrice;
		TextView btnBuy;
		TextView tvAlreadyBuy;
	}
}
