package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.MyCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid cell for a coupon; a discount shows the first two digits of rate as numerals, so 85 reads
 * 八五折, and a cash coupon shows rate whole, so 15 reads 15 yuan.
 */
public class MyGridViewAdapter extends BaseListAdapter<MyCoupon> {
	private List<Integer> discountList = new ArrayList<Integer>();

	public MyGridViewAdapter(Context mContext) {
		super(mContext);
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
		MyCoupon myCoupon = list.get(position);
		getDiscount(myCoupon.rate);
		Collections.reverse(discountList);
		StringBuffer discountStr = new StringBuffer();
		if (myCoupon.yhType == 1) {
			if (discountList.get(0) == 1) {
				discountStr.append("一");
			} else if (discountList.get(0) == 2) {
				discountStr.append("二");
			} else if (discountList.get(0) == 3) {
				discountStr.append("三");
			} else if (discountList.get(0) == 4) {
				discountStr.append("四");
			} else if (discountList.get(0) == 5) {
				discountStr.append("五");
			} else if (discountList.get(0) == 6) {
				discountStr.append("六");
			} else if (discountList.get(0) == 7) {
				discountStr.append("七");
			} else if (discountList.get(0) == 8) {
				discountStr.append("八");
			} else if (discountList.get(0) == 9) {
				discountStr.append("九");
			} else {
				// A leading 0 falls back to the numeral for nine, matching MyCouponAdapter.
				discountStr.append("九");
			}
			// The second digit follows, a 0 adds nothing (80 reads 八折), as in MyCouponAdapter.
			if (discountList.size() >= 2 && discountList.get(1) > 0) {
				discountStr.append("一二三四五六七八九".charAt(discountList.get(1) - 1));
			}
			discountStr.append("折优惠券");
			holder.city_id.setText(discountStr);
		} else {
			// Cash coupons show rate whole, so a rate of 20 displays as 20.
			discountStr.append(myCoupon.rate);
			discountStr.append("元现金券");
			holder.city_id.setText(discountStr.toString());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView city_id;
	}

	/**
	 * Fills discountList with the digits of number, least significant first: 85 leaves [5, 8]. The
	 * recursion (whose clear() comes first) fills the higher digits, then this digit goes in front.
	 */
	public void getDiscount(int number) {
		discountList.clear();
		if (number < 0) {
			number = Math.abs(number);
		}
		if (number < 10) {
			discountList.add(number);
		} else {
			getDiscount(number / 10);
			discountList.add(0, number % 10);
		}
	}
}
