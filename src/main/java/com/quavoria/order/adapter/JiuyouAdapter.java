/*
 * Lists Jiuyou entries with name, birthday, sex, distance and a round avatar. Views are cached per
 * row in a ViewHolder. Tapping a row opens ChatActivity with the entry's MNAME as userId, TRUENAME
 * as name and PIC as url. The data list and context come from BaseListAdapter.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Jiuyou;
import com.quavoria.order.util.CommonUtils;
import com.quavoria.order.util.ImageLoaderHelper;
import com.easemob.chatuidemo.activity.ChatActivity;

public class JiuyouAdapter  extends BaseListAdapter<Jiuyou>{
	
	public JiuyouAdapter(Context context){
		super(context);
	}
	
	public View getView(final int position,View convertView, ViewGroup parent){
		ViewHolder holder ; 
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.jiuyou_item, null);
			holder = new ViewHolder();
			holder.jiuyou_name = (TextView)convertView.findViewById(R.id.jiuyou_name);
			holder.birthday = (TextView)convertView.findViewById(R.id.birthday);
			holder.xinbie=(TextView)convertView.findViewById(R.id.xinbie);
			holder.distance = (TextView)convertView.findViewById(R.id.distance);
			holder.merchant_image=(ImageView)convertView.findViewById(R.id.merchant_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		//昵称
		holder.jiuyou_name.setText(list.get(position).getTRUENAME());
		//生日
		if(list.get(position).getBIRTHDAY() == null || list.get(position).getBIRTHDAY().equals("")){
			// A missing birthday clears the text, so a recycled row does not keep another entry's
			// birthday.
			holder.birthday.setText("");
		}else{
			// Keeps the text before the first space, e.g. "1990-05-01 00:00:00" gives
			// "1990-05-01"; a birthday with no space is shown whole.
			holder.birthday.setText("生日:" + list.get(position).getBIRTHDAY().split(" ")[0]);
		}
		// SEX "1" shows male and "2" shows female. Any other value leaves the field as it was.
		if(list.get(position).getSEX().equals("1")){
			holder.xinbie.setText("性别：男");
		}else if(list.get(position).getSEX().equals("2")){
			holder.xinbie.setText("性别：女");
		} 
		//位置
		holder.distance.setText(CommonUtils.getDistance(Double.valueOf(list.get(position).getDISTANCE()).doubleValue()));
		// The listener is attached again on every bind, so the tap opens the chat for the entry
		// now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("userId", list.get(position).getMNAME());
				intent.putExtra("name", list.get(position).getTRUENAME());
				// A null PIC is sent as an empty string, so ChatActivity never receives null for
				// url.
				intent.putExtra("url", list.get(position).getPIC()==null?"":list.get(position).getPIC());
				context.startActivity(intent); 
			}
		});
		// Here, unlike the chat extra, a null PIC is appended as the text "null" to the avatar
		// path.
		ImageLoaderHelper.displayRoundedImage_tou("http://www.picserver.example/UP_USERHEAD_PIC/" + list.get(position).getPIC(), holder.merchant_image,4, 0);
		return convertView;
	}
	
	/**
	 * Child views of one row, looked up once when the row is inflated.
	 */
	class ViewHolder{
		public TextView  jiuyou_name, 
	 birthday, distance,xinbie;
		public ImageView merchant_image;	
		
	}
}
