/*
 * Binds one-yuan purchase activity items into list rows and sends a tap to the activity detail
 * screen. getView reuses a row through its ViewHolder tag and shows the prize name. It then picks
 * a type from the item's RAISEEND and LOTTERYDATE fields. That type decides which click listener
 * the row gets, and which "type" extra is passed to OneBuyPromotionDetailActivity along with the
 * item's "lsh". The item list and context come from BaseListAdapter.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.activity.onebuy.OneBuyPromotionDetailActivity;
import com.quavoria.order.entity.OneBuyList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *@Description:一元购activity的adapter
 */
public class ActivityAdapter extends BaseListAdapter<OneBuyList> {

	public ActivityAdapter(Context c) {
		super(c);
	}

	/**
	 * Inflates activity_item only when no view is recycled; otherwise the holder stored in the tag
	 * saves the findViewById lookups.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_item, null);
			holder.name=(TextView) convertView.findViewById(R.id.tv_title_onemain);
			holder.image=(ImageView) convertView.findViewById(R.id.iv_onemain);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture this item.
		final OneBuyList bean=list.get(position);
		holder.name.setText(bean.getPRIZENAME());
		//得到现在的日期
		String type = "";
		SimpleDateFormat sdf_daytime = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date currentD = sdf_daytime.parse(sdf_daytime.format(new Date()));
			Log.e("current time", currentD.toString());
		} catch (ParseException e) {
		e.printStackTrace();
		}
		// The lottery check runs second, so it wins: an item with a null RAISEEND and a set
		// LOTTERYDATE ends as "2", and one with RAISEEND set and no LOTTERYDATE stays "".
		if (bean.getRAISEEND() == null) {
			//说明活动是集赞中
			type = "1";
		}
		if (bean.getLOTTERYDATE() != null) {
			//说明活动是开已开奖的奖品
			type = "2";
			
		}
		// When type stays "" the row opens nothing, so a recycled view drops the listener of the
		// item it last showed.
		if (type.equals("1")) {
			//集赞活动

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inte=new Intent(context,OneBuyPromotionDetailActivity.class);	
					//活动详情,集赞
					inte.putExtra("type", "1");
					inte.putExtra("lsh", bean.getLSH());
					context.startActivity(inte);
				}
			});
			
		}else if (type.equals("2")) {
			//抽奖活动
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inte=new Intent(context,OneBuyPromotionDetailActivity.class);
					//活动详情,抽奖
					inte.putExtra("type", "2");
					inte.putExtra("lsh", bean.getLSH());
					context.startActivity(inte);
				}
			});	
			
		}else {
			convertView.setOnClickListener(null);
		}
	
		return convertView;
	}
	class ViewHolder{              
		TextView name;//活动名称
		ImageView image;//活动图片
	}
	
    //将字符串转换为时间 
	private Date dateFormat(String date)   
    {    
          
      // Returns null when parsing fails; any exception, including one from a null argument, is
      // caught after two console messages are printed.
      Date dat=null;//格式化后的日期
      java.text.DateFormat formatter=null;
      try {
    	  formatter = new SimpleDateFormat("yyyy-MM-dd");
          dat=formatter.parse(date);
      } catch (Exception e) {
          System.out.println("日期不符合规范或日期输入格式错误。");
          System.out.println("请按照\"****(年)-**(月)-**(日) **(小时):**(分钟):**(秒钟)\"的格式输入。");
      }  
      return dat;
    }
}
