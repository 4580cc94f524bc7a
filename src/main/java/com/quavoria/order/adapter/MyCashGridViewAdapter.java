/*
 * Binds cash coupons to grid cells, each showing the coupon's voucher price followed by 元代金券 in a
 * single text view. The coupons and context come from the inherited list and context fields of
 * BaseListAdapter, which getView reads directly.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.MyCashCoupon;

import java.util.ArrayList;
import java.util.List;

public class MyCashGridViewAdapter extends BaseListAdapter<MyCashCoupon> {
	private List<Integer> discountList = new ArrayList<Integer>();

	public MyCashGridViewAdapter(Context mContext) {
		super(mContext);
		// Assigns the inherited context field again after the super call; getView inflates each
		// new cell from it.
		super.context = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item1, null);
			holder.city_id = (TextView) convertView.findViewById(R.id.city_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position indexes the inherited list directly, and the cell's only text is rewritten on
		// every bind, so a recycled cell keeps no text from its previous coupon.
		MyCashCoupon myCoupon = list.get(position);
		holder.city_id.setText(myCoupon.voucherPrice + "元代金券");
		return convertView;
	}

	private class ViewHolder {
		private TextView city_id;
	}

}
