/*
 * Binds coupon rows for a list, each either a discount coupon (yhType 1) or a cash coupon. For
 * each row, getView splits rate into digits with getDiscount, which writes into the shared
 * discountList field. It then reverses that list so the most significant digit comes first.
 * Discount rows show the first two digits as Chinese numerals with 折 and 优惠券, and cash rows show
 * rate whole with 元 and 现金券. Because all rows share discountList, the getDiscount call and the
 * reverse must run before each read of it.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.MyCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCouponAdapter extends BaseAdapter {

	private Context context;
	private List<MyCoupon> list;
	/**
	 * Scratch digits for the row being bound, refilled by getDiscount on every getView call, so it
	 * carries nothing from one row to the next.
	 */
	private List<Integer> discountList = new ArrayList<Integer>();

	public MyCouponAdapter(Context context, List<MyCoupon> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mycoupon_item, null);
			holder.tvMerchantName = (TextView) convertView.findViewById(R.id.tv_merchantName_myCoupon_item);
			holder.tvMoneyUnit = (TextView) convertView.findViewById(R.id.tv_moneyUnit_myCoupon_item);
			holder.tvCouponName = (TextView) convertView.findViewById(R.id.tv_couponName_myCoupon_item);
			holder.tvMoneyNum = (TextView) convertView.findViewById(R.id.tv_moneyNum_myCoupon_item);
			holder.tvStartDate = (TextView) convertView.findViewById(R.id.tv_startDate_myCoupon_item);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.tv_endDate_myCoupon_item);
			holder.tvUse = (TextView) convertView.findViewById(R.id.tv_use_myCoupon_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			MyCoupon c = list.get(position);
			// Worked example: a rate of 85 leaves [5, 8] here, and the reverse on the next line
			// turns it into [8, 5].
			getDiscount(c.rate);
			Collections.reverse(discountList);
			StringBuffer discountStr = new StringBuffer();
			// A recycled row first gets the layout's own background back (#FFD9BF).
			holder.tvUse.setBackgroundColor(0xFFFFD9BF);
			// Any yhType other than 1 takes the cash branch.
			if (c.yhType == 1) {
				// Index 0 always exists, because getDiscount adds at least one digit, even for a
				// rate of 0.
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
					discountStr.append("九");
				}
				// A one-digit rate such as 9 has no second digit and shows 九折. A second digit of 0
				// matches no branch and adds nothing, so 80 shows 八折 and 85 shows 八五折. Digits
				// after the second are never read.
				if (discountList.size() >= 2) {
					if (discountList.get(1) == 1) {
						discountStr.append("一");
					} else if (discountList.get(1) == 2) {
						discountStr.append("二");
					} else if (discountList.get(1) == 3) {
						discountStr.append("三");
					} else if (discountList.get(1) == 4) {
						discountStr.append("四");
					} else if (discountList.get(1) == 5) {
						discountStr.append("五");
					} else if (discountList.get(1) == 6) {
						discountStr.append("六");
					} else if (discountList.get(1) == 7) {
						discountStr.append("七");
					} else if (discountList.get(1) == 8) {
						discountStr.append("八");
					} else if (discountList.get(1) == 9) {
						discountStr.append("九");
					}
				}
				// setText receives the StringBuffer itself as a CharSequence.
				holder.tvMoneyNum.setText(discountStr);
				holder.tvMoneyUnit.setVisibility(View.VISIBLE);
				holder.tvCouponName.setVisibility(View.VISIBLE);
				holder.tvMerchantName.setText(c.shopName);
				holder.tvMoneyUnit.setText("折");
				holder.tvCouponName.setText("优惠券");
				holder.tvStartDate.setText("从" + c.tickerBegin);
				holder.tvEndDate.setText("至" + c.tickerEnd);
				// Only "已用" switches to the grey background.
				if ("已用".equals(c.stateName)) {
					holder.tvUse.setText(c.stateName);
					holder.tvUse.setBackgroundResource(R.drawable.tv_grey_myorder_bg);
				} else {
					// Any other stateName is shown as text, keeping the background colour reset
					// before the branch.
					holder.tvUse.setText(c.stateName);
				}
			} else { // 现金券
				if (discountList.get(0) == 1) {
					discountStr.append("1");
				} else if (discountList.get(0) == 2) {
					discountStr.append("2");
				} else if (discountList.get(0) == 3) {
					discountStr.append("3");
				} else if (discountList.get(0) == 4) {
					discountStr.append("4");
				} else if (discountList.get(0) == 5) {
					discountStr.append("5");
				} else if (discountList.get(0) == 6) {
					discountStr.append("6");
				} else if (discountList.get(0) == 7) {
					discountStr.append("7");
				} else if (discountList.get(0) == 8) {
					discountStr.append("8");
				} else if (discountList.get(0) == 9) {
					discountStr.append("9");
				}
				// The digits below drop zeros and stop at two (10 would read 1, 150 15), so the
				// amount is shown whole from rate.
				if (discountList.size() >= 2) {
					if (discountList.get(1) == 1) {
						discountStr.append("1");
					} else if (discountList.get(1) == 2) {
						discountStr.append("2");
					} else if (discountList.get(1) == 3) {
						discountStr.append("3");
					} else if (discountList.get(1) == 4) {
						discountStr.append("4");
					} else if (discountList.get(1) == 5) {
						discountStr.append("5");
					} else if (discountList.get(1) == 6) {
						discountStr.append("6");
					} else if (discountList.get(1) == 7) {
						discountStr.append("7");
					} else if (discountList.get(1) == 8) {
						discountStr.append("8");
					} else if (discountList.get(1) == 9) {
						discountStr.append("9");
					}
				}
				// String.valueOf keeps the minus sign of a negative rate, whereas getDiscount
				// works on the absolute value.
				holder.tvMoneyNum.setText(String.valueOf(c.rate));
				holder.tvMoneyUnit.setVisibility(View.VISIBLE);
				holder.tvCouponName.setVisibility(View.VISIBLE);
				holder.tvMerchantName.setText(c.shopName);
				holder.tvMoneyUnit.setText("元");
				holder.tvCouponName.setText("现金券");
				holder.tvStartDate.setText("从" + c.tickerBegin);
				holder.tvEndDate.setText("至" + c.tickerEnd);
				// Cash rows never change the tvUse background, so they keep the colour reset at
				// the top even when stateName is 已用.
				holder.tvUse.setText(c.stateName);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvMerchantName;
			TextView tvMoneyUnit;
			TextView tvCouponName;
			TextView tvMoneyNum;
			TextView tvStartDate;
			TextView tvEndDate;
			TextView tvUse;
		}

		// Fills discountList with the digits of number, least significant first
		public void getDiscount(int number) {
			// Clearing first makes the list hold only this number's digits, because the same list
			// is reused for every row.
			discountList.clear();
			// Negative values are made positive so that the remainders below are never negative:
			// -85 yields [5, 8], just as 85 does.
			if (number < 0) {
				number = Math.abs(number);
			}
			// The do-while runs at least once, so 0 yields [0] rather than an empty list. For 85,
			// 85%10 gives 5 and then 8%10 gives 8, leaving [5, 8].
			do {
				discountList.add(number % 10);
				number /= 10;
			} while (number > 0);
		}
	}
