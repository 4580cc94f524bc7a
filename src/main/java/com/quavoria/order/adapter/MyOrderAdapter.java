/*
 * Shows the user's orders as list rows and handles the pay, rate and cancel buttons on them.
 * getView picks the status text and the visible buttons from the order's STATE string, "0" to "3".
 * It marks orders whose SOURCE is "5" with a separate icon and hides the cancel button for them.
 * Results go back through the Handler given at construction. Pay sends 0x4001 with the order,
 * while cancelOrderThread runs its request on a new thread and then sends 0x2001, 0x2002 or
 * 0x2003. Rating opens PinjiaActivity directly with the order code.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.activity.PinjiaActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.MyOrder;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;

import java.util.HashMap;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter{
	
	private Context context;
	private List<MyOrder> list;
	private Handler handler;
	/**
	 * Written by the cancel thread on each request and read back within that same thread, so the
	 * latest request's result replaces any earlier one.
	 */
	private Chexiao_result chexiao_result; //撤销订单对象

	
	public MyOrderAdapter(Context context,List<MyOrder> list,Handler handler){
		this.context=context;
		this.list=list;
		this.handler=handler;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * Replaces only the list reference; getCount and getView see the new list once the view is
	 * refreshed.
	 */
	public void setList(List<MyOrder> list){
		this.list=list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Empties the list object itself, which is also the caller's list, since the constructor and
	 * setList keep the reference rather than a copy.
	 */
	public void clear(){
		list.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.my_order_item, null);
			holder=new ViewHolder();
			holder.ivCuisine=(ImageView)convertView.findViewById(R.id.iv_cuisine_image_myorder);
			holder.ivWaimai=(ImageView)convertView.findViewById(R.id.iv_waimai_image_myorder); 
			holder.tvMerchant=(TextView)convertView.findViewById(R.id.tv_merchant_name_myorder);
			holder.tvState=(TextView)convertView.findViewById(R.id.tv_pay_tip_myOrder);
			holder.tvTotalPrice=(TextView)convertView.findViewById(R.id.tv_total_price_myOrder);
			holder.tvCancelOrder=(TextView)convertView.findViewById(R.id.tv_cancel_order_myOrder);
			holder.tvPayOrder=(TextView)convertView.findViewById(R.id.tv_fukuan_myOrder);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Final so the click listeners created below can capture this row's order. Each bind
		// creates new listeners, replacing those left from the row's previous order.
		final MyOrder order=list.get(position);
		holder.tvTotalPrice.setText("￥"+order.getTRUEMONEY()); //实付金额
		// Both buttons are reset to visible first, and the pay button to its own text, so a recycled
		// row does not keep the hidden state or the rate text from another order.
		holder.tvCancelOrder.setVisibility(View.VISIBLE);
		holder.tvPayOrder.setVisibility(View.VISIBLE);
		holder.tvPayOrder.setText("付款");
		// A STATE outside 0–3 changes neither the label nor the buttons, so both buttons stay
		// visible from the reset above and tvState keeps whatever text the row already had.
		if("0".equals(order.getSTATE())){ //state  0:未付款;1:未消费;2:已消费;3:已撤单 
			// Source 5 hides both buttons here, so an unpaid order from that source cannot be paid
			// or cancelled from the list.
			if("5".equals(order.getSOURCE())){
				holder.ivWaimai.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.GONE);
				holder.tvPayOrder.setVisibility(View.GONE);
			}else{
				holder.ivWaimai.setVisibility(View.GONE);
			}
			holder.tvState.setText("未付款");  //未付款
			holder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//去付款
					Message msg = new Message();
					// 0x4001 asks the handler's owner to start payment; the order travels as a
					// Serializable in the message's data bundle under the key order.
					msg.what = 0x4001;
					Bundle bundle = new Bundle();
					bundle.putSerializable("order", order);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			});
			if("5".equals(order.getSOURCE())){//专为  外卖来源的订单 设计
				holder.ivWaimai.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.GONE);
			}else{
				holder.ivWaimai.setVisibility(View.GONE);
			}
		}else if("1".equals(order.getSTATE())){ 
			holder.tvState.setText("未消费");  //未消费
			holder.tvCancelOrder.setVisibility(View.GONE);
			holder.tvPayOrder.setVisibility(View.GONE);
			if("5".equals(order.getSOURCE())){ // 外卖来源的订单 设计
				holder.ivWaimai.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.GONE);
			}else{
				holder.ivWaimai.setVisibility(View.GONE);
			}
		}else if("2".equals(order.getSTATE())){
			if("5".equals(order.getSOURCE())){//专为  外卖来源的订单 设计
				holder.ivWaimai.setVisibility(View.VISIBLE);
				holder.tvCancelOrder.setVisibility(View.GONE);
			}else{
				holder.ivWaimai.setVisibility(View.GONE);
			}
			// getISEVALUATE is called on the returned value, so a null evaluation flag throws
			// here; "0" means the order has not yet been rated.
			if( order.getISEVALUATE().equals("0")){
				holder.tvState.setText("未评价");		
				holder.tvCancelOrder.setVisibility(View.GONE);
				holder.tvPayOrder.setVisibility(View.VISIBLE);
				// The pay button is reused as the rate button; its text is put back to 付款 above.
				holder.tvPayOrder.setText("评价");
				holder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 评价页面
						v.setBackgroundColor(Color.GRAY);
						Intent inte=new Intent(context,PinjiaActivity.class);
						inte.putExtra("orderlsh", order.getCODE()+"");
						context.startActivity(inte);
					}
				});
			}else{
				holder.tvState.setText("已评价");
				holder.tvCancelOrder.setVisibility(View.GONE);
				holder.tvPayOrder.setVisibility(View.GONE);
				
			}
			
		}else if("3".equals(order.getSTATE())){
			holder.tvState.setText("已撤单");
			holder.tvCancelOrder.setVisibility(View.GONE);
			holder.tvPayOrder.setVisibility(View.GONE);
		}
		// The cancel listener is attached on every row. The button is visible only for unpaid
		// orders not from source 5, or for a STATE outside 0–3.
		holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() { //撤销订单
			
			@Override
			public void onClick(View v) { 
				v.setBackgroundColor(Color.GRAY);
				// parseInt throws NumberFormatException on the UI thread if CODE is not a plain
				// integer, so no request starts.
				cancelOrderThread(Integer.parseInt(order.getCODE()),v,order);
				
			}
		});
		
		
		holder.tvMerchant.setText(order.getLXR());   //商家名字
		holder.tvTotalPrice.setText("￥"+order.getTRUEMONEY());
		
		// The image address is a fixed prefix followed by the order's PIC name, and
		// ImageLoaderHelper draws it into ivCuisine with rounded corners.
		String imgRes="http://www.shop-images.example/UP_SHOP_PIC/"+order.getPIC();
		ImageLoaderHelper.displayRoundedImage(imgRes, holder.ivCuisine, 4, 0);
		return convertView;
	}

	class ViewHolder{
		ImageView ivCuisine;
		ImageView ivWaimai;
		TextView tvState;
		TextView tvMerchant;
		TextView tvTotalPrice;
		TextView tvCancelOrder;
		TextView tvPayOrder;
	}
	
	/**
	 * Runs the cancel request off the UI thread and reports only through the handler, because
	 * views must not be touched from a background thread. id is sent as orderCode, and v is the
	 * tapped button, passed back as obj in the 0x2001 message.
	 */
	public void cancelOrderThread(final int id,final View v,final MyOrder order){
		new Thread(new Runnable() {
			@Override
			public void run() {
				//撤销订单
				 try {
		                HashMap<String, Object> paramMap = new HashMap<String, Object>();
		                paramMap.put("orderCode", String.valueOf(id));
		                Log.e("-----------paramMap", paramMap.toString());
		                String result=NetWorkUtil.getResponse(MethodName.CHEXIAO, paramMap);
		                // The response text is parsed as JSON and copied into a fresh
		                // Chexiao_result by ReflectUtil, which replaces the object just created.
		                chexiao_result=new Chexiao_result();
		                chexiao_result = (Chexiao_result) ReflectUtil
        						.copy(chexiao_result.getClass(), new JSONObject(result)); 
		                Log.e("-----------", result);
		                // Only a status of exactly SUCCESS counts. The order is marked state "3"
		                // in memory, so the row shows 已撤单 the next time it is bound, and a null
		                // status throws into the catch below.
		                if(chexiao_result.getStatus().equals("SUCCESS")){
		                	order.setSTATE("3");
		                	 Message msg=new Message();
		         		     msg.what=0x2001;
		         			 msg.obj=v;
		         			 handler.sendMessage(msg);
		                }else{
		                    // Any other status sends 0x2002, with the server's log text as obj.
		                    Message msg = new Message();
		                    msg.what = 0x2002;
		                    msg.obj=chexiao_result.getLog();
		                    handler.sendMessage(msg);
		                }
				 }
				 catch (Exception e) {
					 // Network, parsing and null-status failures all end here and send 0x2003 with
					 // no payload.
					 e.printStackTrace();
					 handler.sendEmptyMessage(0x2003);
				 }
			}
		}).start();
		
		
	}
	
}
