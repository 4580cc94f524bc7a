/*
 * Lists coupon promotions and lets a logged-in member claim one. getView shows the title, content,
 * coupon kind and validity dates, and wires the claim button. A tap with no stored member code
 * opens the login screen. Otherwise the promotion is saved in currentPrmotion and getCouponThread
 * posts the claim on a background thread. That thread reports back through handler, which shows a
 * success dialog built from currentPrmotion, the server's log text on failure, or a network error
 * message.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.activity.LoginActivity1;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.CouponPromotion;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.widget.GetTicketDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CouponPromotionAdapter extends BaseAdapter{
	private List<CouponPromotion> list;
	private Context context;
	/**
	 * Set on each claim tap and read by handler when the reply arrives; a second tap before the
	 * first reply replaces it, so the dialog then describes the later promotion.
	 */
	private CouponPromotion currentPrmotion;
	private SharedPreferences preferences;
	private int memberCode;
	/**
	 * Written on the worker thread before GET_TICKET_FAILED is sent, and read in handleMessage to
	 * fill the toast.
	 */
	private String logString="";

	public CouponPromotionAdapter(Context c,List<CouponPromotion> l) {
		this.context=c;
		this.list=l;
		preferences=context.getSharedPreferences("memberAccount", Context.MODE_PRIVATE);
		// Member code is read here and again in onClick, so a login after construction is seen.
		memberCode=preferences.getInt("code", 0);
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
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.coupon_promotion_item, null);
			holder.image=(ImageView) convertView.findViewById(R.id.promotion_img);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.content=(TextView) convertView.findViewById(R.id.content);
			holder.getTicket=(TextView) convertView.findViewById(R.id.get);
			holder.dicount=(TextView) convertView.findViewById(R.id.discount_text);
			holder.youxiaoqi=(TextView) convertView.findViewById(R.id.period_time);
			convertView.setTag(holder);
		}
		else
			holder=(ViewHolder) convertView.getTag();
		CouponPromotion p=list.get(position);
		holder.title.setText(p.title+"");
		holder.content.setText(p.mainContent+"");
		// Only yhType 1 is labelled as a discount coupon; any other value shows as a cash coupon.
		if(p.yhType==1){
			holder.dicount.setText("打折券");
		}
		else
			holder.dicount.setText("现金券");
		// Both dates must be non-null, since split is called on them.
		String  begin=p.actionBegin;
		String end=p.actionEnd;
		// Keeps the date and a space after it, "2026/5/1 10:00:00" gives "2026/5/1 "; a value
		// without a time keeps its whole date.
		begin=begin.split(" ")[0]+" ";
		end=end.split(" ")[0]+" ";
		holder.youxiaoqi.setText(begin+"至"+end);//有效期
		ImageLoaderHelper.displayImage("http://www.orderapp.example/UP_DCTHDGG_PIC/"+p.pic, holder.image, 4, 0);
		holder.getTicket.setOnClickListener(new View.OnClickListener() {//领劵
			
			@Override
			public void onClick(View v) {
				//判断用户状态
				memberCode=preferences.getInt("code", 0);
				// A code of 0, which is also the default when none is stored, means nobody is
				// logged in.
				if(memberCode==0){
					//未登陆，没有memberCode
					Intent intent_login=new Intent(context, LoginActivity1.class);
					context.startActivity(intent_login);
				}
				else{
					currentPrmotion=list.get(position);
					SharedPreferences preferences=context.getSharedPreferences("memberAccount", Context.MODE_PRIVATE);
					//获取用户membercode
					int memberCode=preferences.getInt("code", 0);
					getCouponThread(memberCode,currentPrmotion);
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		ImageView image;
		TextView title,content,getTicket,dicount,youxiaoqi;
	}
	//领取优惠券
		private void getCouponThread(final int memberCode, final CouponPromotion p) {
			// The request runs off the main thread, and the result reaches the UI only through
			// handler messages.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HashMap<String, Object> paramMap = new HashMap<String, Object>();
						paramMap.put("membercode", memberCode);
						paramMap.put("activelsh", p.code);
						String result = NetWorkUtil.getResponse(MethodName.GET_COUPON, paramMap);
						JSONObject obj=new JSONObject(result);
						// optString gives "" for a missing status, so a reply without one counts
						// as a failure and shows its log text.
						if(obj.optString("status").equalsIgnoreCase("SUCCESS")){
							handler.sendEmptyMessage(GET_TICKET_SUCCESS);
						}
						else{
							logString=obj.optString("log");
							handler.sendEmptyMessage(GET_TICKET_FAILED);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				}
			}).start();
		}
		private final int GET_TICKET_SUCCESS = 0x1001;
		private final int GET_TICKET_FAILED=0x1002;
		private final int NETWORK_EXCEPTION = 0x1003;
		/**
		 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
		 * the adapter; handleMessage runs there, which lets it show dialogs and toasts.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case GET_TICKET_SUCCESS:
					GetTicketDialog dialog=new GetTicketDialog(context,R.style.dialog);
					dialog.setTime(currentPrmotion.opdate+"");
					dialog.setTips("您已成功领取"+currentPrmotion.mainContent+"电子券一张");
					dialog.show();
					break;
				case GET_TICKET_FAILED:
					Toast.makeText(context, logString, Toast.LENGTH_LONG).show();
					break;
				case NETWORK_EXCEPTION:
					Toast.makeText(context, context.getResources().getString(R.string.network_exception), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			};
		};
}
