/*
 * Shows one row per Branch, labelled 分店 followed by the 1-based position, so the third row reads
 * 分店3.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Branch;

import java.util.List;

/**
 * 全部分店列表；Branch 没有字段，每行只显示分店序号
 */
public class AllBranchAdapter extends BaseListAdapter<Branch> {

	public AllBranchAdapter(Context context, List<Branch> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to reuse; after that only the label is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.all_branch_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name_all_branch_item)).setText("分店" + (position + 1));
		return convertView;
	}
}
