/*
 * Lists coupons with a checkbox, passes ticks and unticks to an OnSelectChangeListener, and caps
 * how many can be ticked. Each getView inflates a new row and builds its title. A discount coupon
 * spells the digits of its rate as Chinese numerals via getDiscount, and any other type shows the
 * rate as a cash amount. A coupon is drawn ticked when its lsh matches an entry in
 * selectedCouponList. The cap comes from the static SelectMyCouponActivity.cNumber.ticketNum, and
 * while cNumber is null a change reaches no listener at all.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.activity.SelectMyCouponActivity;
import com.quavoria.order.modle.MyCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMyCouponAdapter extends BaseAdapter {
	private Context context;
	private List<MyCoupon> list;
	private OnSelectChangeListener listener;
	private int size;
	public List<MyCoupon> selectedCouponList = new ArrayList<MyCoupon>();
	private List<Integer> discountList = new ArrayList<Integer>();

	public SelectMyCouponAdapter(Context context, List<MyCoupon> list,
			OnSelectChangeListener listener, List<MyCoupon> selectCouponList) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.selectedCouponList = selectCouponList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.select_mycoupon_item, null);
		TextView title = (TextView) view.findViewById(R.id.name);
		final CheckBox checkbox = (CheckBox) view.findViewById(R.id.check);
		final MyCoupon c = list.get(position);
		// getDiscount fills discountList lowest digit first. Reversing puts the leading digit at
		// index 0, so for rate 85 the list goes from [5, 8] to [8, 5] and the title reads 八五折优惠券.
		getDiscount(c.rate);
		Collections.reverse(discountList);
		StringBuffer discountStr = new StringBuffer();
		if (c.yhType == 1) {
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
			// Only the first two digits are spelled out. A second digit of 0, as in rate 80,
			// matches no branch, so the title becomes 八折优惠券.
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
			discountStr.append("折优惠券");
			title.setText(discountStr.toString());
		} else {
			// Other types show rate as the cash amount, so a value of 20 shows as 20元现金券.
			discountStr.append(c.rate);
			discountStr.append("元现金券");
			title.setText(discountStr.toString());
		}
		// The match is by lsh rather than by position, so the tick follows the coupon itself.
		for (int i = 0; i < selectedCouponList.size(); i++) {
			if (selectedCouponList.get(i).lsh == c.lsh) {
				checkbox.setChecked(true);
			}
		}
		// The listener is attached after the restored tick, so restoring a selection does not
		// report it again.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (SelectMyCouponActivity.cNumber != null) {
					if (isChecked) {
						// The current selection size is compared with the cap before adding. With
						// a cap of 2 and two coupons already held, a third tick is refused and
						// undone.
						if (selectedCouponList.size() < SelectMyCouponActivity.cNumber.ticketNum) {
							listener.OnSelectChanged(c, true);
						} else {
							Toast.makeText(
									context,
									"最多只能使用 "
											+ SelectMyCouponActivity.cNumber.ticketNum
											+ " 张优惠券", Toast.LENGTH_LONG)
									.show();
							// Unticked without this listener, so a coupon that was never added is
							// not reported as deselected.
							checkbox.setOnCheckedChangeListener(null);
							checkbox.setChecked(false);
							checkbox.setOnCheckedChangeListener(this);
						}
					} else {
						// Reports the item at the captured position, which is the same object as
						// c.
						listener.OnSelectChanged(list.get(position), false);
					}
				}
			}
		});
		return view;
	}

	/**
	 * Clears and refills the shared discountList, so its contents must be read before the next
	 * call. For example, 123 gives [3, 2, 1], and a negative number is made positive first.
	 */
	public void getDiscount(int number) {
		discountList.clear();
		if (number < 0) {
			number = Math.abs(number);
		}
		// collects the digits, lowest first
		while (number >= 10) {
			discountList.add(number % 10);
			number /= 10;
		}
		discountList.add(number);
	}

	public interface OnSelectChangeListener {
		public void OnSelectChanged(MyCoupon coupon, boolean isSelect);
	}
}
