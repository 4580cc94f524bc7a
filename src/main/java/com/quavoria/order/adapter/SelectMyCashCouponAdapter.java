/*
 * Shows cash vouchers as rows with a checkbox and reports each tick or untick to an
 * OnSelectChangeListener. A fresh row is inflated on every getView, with no recycling. A voucher
 * is drawn ticked when some entry of selectedCouponList has a no equal to the row's position. On a
 * change the adapter stamps that position into the voucher's no before reporting it, which ties a
 * selection back to its row.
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

import com.quavoria.order.R;
import com.quavoria.order.modle.MyCashCoupon;

import java.util.ArrayList;
import java.util.List;

public class SelectMyCashCouponAdapter extends BaseAdapter {

	private Context context;
	private List<MyCashCoupon> list;
	private OnSelectChangeListener listener;
	private int size;
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads the same list
	 * object the caller holds.
	 */
	public List<MyCashCoupon> selectedCouponList = new ArrayList<MyCashCoupon>();
	private List<Integer> discountList = new ArrayList<Integer>();

	public SelectMyCashCouponAdapter(Context context, List<MyCashCoupon> list,
			OnSelectChangeListener listener, List<MyCashCoupon> selectCouponList) {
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
		final MyCashCoupon c = list.get(position);
		// For example, a voucherPrice of 10 shows as 10元  代金券.
		title.setText(c.voucherPrice + "元  代金券");
		for (int i = 0; i < selectedCouponList.size(); i++) {
			if (selectedCouponList.get(i).no == position) {
				checkbox.setChecked(true);
			}
		}
		// The listener is attached only after the restored state is set, so redrawing a ticked
		// voucher does not report it again.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				c.no = position;
				if (isChecked) {
					listener.OnSelectChanged(c, true);
				} else {
					listener.OnSelectChanged(c, false);
				}
			}
		});
		return view;
	}

	public interface OnSelectChangeListener {
		public void OnSelectChanged(MyCashCoupon coupon, boolean isSelect);
	}
}
