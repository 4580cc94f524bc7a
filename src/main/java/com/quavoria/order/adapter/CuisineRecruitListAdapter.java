/*
 * Lists cooking job postings with job name, date, location and salary, and opens
 * CuisineRecruitDetailActivity for the tapped posting. getView recycles rows through a ViewHolder
 * in the view tag and reads postings from the list held by BaseListAdapter.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.activity.CuisineRecruitDetailActivity;
import com.quavoria.order.entity.Zhaopin;

/**
 * @Description:厨艺招聘列表
 */
public class CuisineRecruitListAdapter extends BaseListAdapter<Zhaopin>{

	public CuisineRecruitListAdapter(Context c) {
		super(c);
		this.context=c;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.cuisine_recruit_list_item, null);
			holder=new ViewHolder();
			holder.cbSelectJob=(CheckBox) convertView.findViewById(R.id.cb_selectJob_cuisine_recruit);
			holder.tvJobName=(TextView) convertView.findViewById(R.id.tv_jobname_cuisine_recruit);
			holder.tvDate=(TextView) convertView.findViewById(R.id.tv_date_cuisine_recruit);
			holder.tvAddress=(TextView) convertView.findViewById(R.id.tv_merchant_address_cuisine_recruit);
			holder.tvSalary=(TextView) convertView.findViewById(R.id.tv_salary_cuisine_recruit);
			convertView.setTag(holder);
		}
		else
			holder=(ViewHolder) convertView.getTag();
		holder.tvJobName.setText(list.get(position).getPOSTNAME());
		// The location line is CITYNAME, CNAME and ADDRESS joined by single spaces.
		holder.tvAddress.setText(list.get(position).getCITYNAME()+" "+list.get(position).getCNAME()+" "+list.get(position).getADDRESS());
		holder.tvSalary.setText(list.get(position).getNEEDMOEYNAME());
		holder.tvDate.setText(list.get(position).getOPDATE());
		// A new listener replaces the old one on each bind, so a recycled row opens the posting it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,CuisineRecruitDetailActivity.class);
				// The posting is looked up by position at tap time, and its getEn value is passed
				// as the "id" extra.
				intent.putExtra("id", list.get(position).getEn());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder{
		CheckBox cbSelectJob;
		TextView tvJobName;
		TextView tvAddress;
		TextView tvSalary;
		TextView tvDate;
	}
}
