/*
 * Binds each voucher row using a view holder. The first call for a row inflates the layout and
 * caches its five views in a ViewHolder tag, and later calls reuse them. Each bind sets the title,
 * the purchase and original prices prefixed with ￥, and the sold count. It also loads a rounded
 * image whose URL is a fixed voucher picture directory plus the item's image name.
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
import com.quavoria.order.entity.Daijinquan;
import com.quavoria.order.util.ImageLoaderHelper;

import java.util.List;

/**
 * 代金券列表：标题、购买价、原价（划线）、已售数量和图片
 */
public class DaijinQuanAdapter extends BaseListAdapter<Daijinquan> {

	public DaijinQuanAdapter(Context context, List<Daijinquan> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.daijinquan_item, null);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image_daijinquan_item);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_daijinquan_item);
			holder.tvBuyPrice = (TextView) convertView.findViewById(R.id.tv_buyprice_daijinquan_item);
			holder.tvPrePrice = (TextView) convertView.findViewById(R.id.tv_preprice_daijinquan_item);
			holder.tvBuyNumber = (TextView) convertView.findViewById(R.id.tv_buynumber_daijinquan_item);
			// The holder is stored on the view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Daijinquan d = list.get(position);
		holder.tvTitle.setText(d.title);
		holder.tvBuyPrice.setText("￥" + d.buyPrice);
		holder.tvPrePrice.setText("￥" + d.preprice);
		// Set on every bind because the paint belongs to the view. setFlags replaces all paint
		// flags with strike-through plus anti-aliasing.
		holder.tvPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// For buyNumber 35 the text reads 已售35.
		holder.tvBuyNumber.setText("已售" + d.buyNumber);
		ImageLoaderHelper.displayRoundedImage("http://www.orderapp.example/UP_DCTVOUCHER_PIC/" + d.image,
				holder.ivImage, 4, 0);
		return convertView;
	}

	/**
	 * Caches a row's views. It is an inner, non-static class, so each holder keeps a reference to
	 * the adapter.
	 */
	class ViewHolder {
		ImageView ivImage;
		TextView tvTitle, tvBuyPrice, tvPrePrice, tvBuyNumber;
	}
}
