/*
 * Shows each Zhongjiang record as a row with the prize name, the win date after a fixed label, and
 * a taken or not-taken word chosen from DRAWNOT; text views are found once per inflated row and
 * cached in a ViewHolder.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Zhongjiang;

/**
 * 中奖记录列表：奖品、中奖时间、是否已领取
 */
public class ZhongjiangAdapter extends BaseListAdapter<Zhongjiang> {

	public ZhongjiangAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhongjiangjilu_item, null);
			holder = new ViewHolder();
			holder.prizename_id = (TextView) convertView.findViewById(R.id.prizename_id);
			holder.windate_id = (TextView) convertView.findViewById(R.id.windate_id);
			holder.drawnot_id = (TextView) convertView.findViewById(R.id.drawnot_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Zhongjiang zhongjiang = list.get(position);
		holder.prizename_id.setText(zhongjiang.getPRIZENAME());
		// Concatenation turns a null WINDATE into the text null after the label.
		holder.windate_id.setText("中奖时间：" + zhongjiang.getWINDATE());
		// DRAWNOT 为1表示已领取
		holder.drawnot_id.setText("1".equals(zhongjiang.getDRAWNOT()) ? "已领取" : "未领取");
		return convertView;
	}

	class ViewHolder {
		public TextView prizename_id, windate_id, drawnot_id;
	}
}
