/*
 * Lists a member's group-buy orders and drives their row actions: cancel, pay and evaluate. Each
 * row's status label and button visibility come from the STATE, ORDERSTATE and ISEVA strings,
 * which are checked in a fixed order. Pay and cancel report to the Handler supplied by the caller,
 * cancel only after a network call on a background thread. Evaluate starts PinjiaActivityOfTuangou
 * directly, and the caller's handler must understand the message codes sent here.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.activity.PinjiaActivityOfTuangou;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.MyTuangou;
import com.quavoria.order.entity.TuangouCancle_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;

import java.util.HashMap;
import java.util.List;

public class MyTuangouAdapter extends BaseAdapter {
	
	private Context context;
	private List<MyTuangou> list;
	private Handler handler;

	public MyTuangouAdapter(Context context,List<MyTuangou> list,Handler handler){
		this.context = context;
		this.handler = handler;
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
		ViewHolder holder;
        if (convertView == null) 
        { 
            convertView = LayoutInflater.from(context).inflate(R.layout.my_tuangou_item, null); 
            holder = new ViewHolder(); 
            
            holder.ivTuangou = (ImageView) convertView.findViewById(R.id.iv_cuisine_image_mytuangou);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_merchant_name_mytuangou);
            holder.tvTip = (TextView) convertView.findViewById(R.id.tv_pay_tip_mytuangou);
            holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price_mytuangou);
            holder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tv_cancel_order_mytuangou);
            holder.tvPayOrder = (TextView) convertView.findViewById(R.id.tv_fukuan_mytuangou);
            holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_orderNo_mytuangou);
            convertView.setTag(holder); 
        }
        else
        { 
            holder = (ViewHolder) convertView.getTag(); 
        } 
        
        // Declared final so the click listeners created below can capture this row's order.
        final MyTuangou tuangou = list.get(position);
        holder.tvTitle.setText(tuangou.getGROUPBUYTITLE());
        holder.tvTotalPrice.setText("￥"+tuangou.getGROUPBUYPRICE());
        holder.tvOrderNo.setText(tuangou.getORDERNO());
        ImageLoaderHelper.displayRoundedImage("http://www.shop.example/UP_SHOP_PIC/"+tuangou.getPIC(), holder.ivTuangou, 4, 0);
        
        // The cancel listener is attached on every bind, even when a later branch hides the
        // button, so a recycled row always acts on its current order.
        holder.tvCancelOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pressed view turns gray at once and is handed to the background call, which
				// returns it in the success message.
				v.setBackgroundColor(Color.GRAY);
				cancelTuangouThread(tuangou.getLSH(),v,tuangou);
			}
		});
        
        // Branches are tested in order, so STATE "0" with ORDERSTATE "1" wins before any
        // evaluation check; both buttons are hidden.
        if("0".equals(tuangou.getSTATE())&&"1".equals(tuangou.getORDERSTATE())){//未消费
        	holder.tvTip.setText("未消费");
        	holder.tvCancelOrder.setVisibility(View.GONE);
        	holder.tvPayOrder.setVisibility(View.GONE);
        }else if("1".equals(tuangou.getSTATE())&&"1".equals(tuangou.getISEVA())){//已评价
        	holder.tvTip.setText("已评价");
        	holder.tvCancelOrder.setVisibility(View.GONE);
        	holder.tvPayOrder.setVisibility(View.GONE);
        }else if("0".equals(tuangou.getISEVA())&&"1".equals(tuangou.getSTATE())){//未评价
        	holder.tvTip.setText("未评价");
        	
        	holder.tvCancelOrder.setVisibility(View.GONE);
        	
        	holder.tvPayOrder.setVisibility(View.VISIBLE);
        	holder.tvPayOrder.setText("评价");
        	holder.tvPayOrder.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				v.setBackgroundColor(Color.GRAY);
    				Intent intent = new Intent(context,PinjiaActivityOfTuangou.class);
    				intent.putExtra("orderno", tuangou.getORDERNO());
    				intent.putExtra("lsh", tuangou.getGROUPBUYLSH());
    				MyTuangouAdapter.this.context.startActivity(intent);
    				
    			}
    		});
        }
        else{//未付款		
        	// Every remaining combination, including null fields, is treated as unpaid and shows
        	// both buttons.
        	holder.tvTip.setText("未付款");
        	holder.tvCancelOrder.setVisibility(View.VISIBLE);
        	holder.tvPayOrder.setVisibility(View.VISIBLE);
        	
        	holder.tvPayOrder.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Pay only posts code 0x4001 with the whole order serialized under "tuangou",
    				// and the caller's handler does the rest.
    				Message msg = new Message();
    				msg.what = 0x4001;
    				Bundle bundle = new Bundle();
    				bundle.putSerializable("tuangou", tuangou);
    				msg.setData(bundle);
    				handler.sendMessage(msg);
    			}
    		});
        }
		return convertView;
	}
	
	/**
	 * Cancels an order by its LSH value on a new thread and reports back by code. It sends 0x2001
	 * with the pressed view as obj on a "SUCCESS" status, 0x2002 for any other status, and 0x2003
	 * for any exception, including network errors, JSON parsing errors and a null status. The
	 * handler delivers these messages on its own thread, so UI updates belong there.
	 */
	public void cancelTuangouThread(final String id, final View v,final MyTuangou tuangou) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("ORDERCODE", id);
					Log.e("cancle tuangou  id--------", id);
					String result = NetWorkUtil.getResponse(MethodName.CANCLE_TUANGOU, paramMap);
					TuangouCancle_result cancle = new TuangouCancle_result();
					// The reply JSON is copied by reflection into a TuangouCancle_result; the
					// fresh instance above only supplies the class.
					cancle = (TuangouCancle_result) ReflectUtil.copy(cancle.getClass(), new JSONObject(result));
					Log.e("cancle tuangou--------", result);
					if(cancle.getStatus().equals("SUCCESS")){
						Message msg = new Message();
						msg.what = 0x2001;
						 msg.obj = v;
						 handler.sendMessage(msg);
					}else{
						handler.sendEmptyMessage(0x2002);
					}						
				} catch (Exception e) {
					e.printStackTrace();					
					handler.sendEmptyMessage(0x2003);
				}
			}
		}).start();    	
    }

	class ViewHolder { 
        TextView tvTitle;
        TextView tvPayOrder;
        TextView tvCancelOrder;
        TextView tvTip;
        ImageView ivTuangou;
        TextView tvTotalPrice;
        TextView tvOrderNo;
    } 

}
