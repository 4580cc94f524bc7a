/*
 * Lists coupon promotions with an image, title and end time, and lets the user claim one. On a
 * claim tap the member code is read from the "memberAccount" preferences. A code of 0 opens the
 * login screen. Any other code stores the tapped coupon in currentPrmotion and starts a background
 * request. The request thread reports back through a Handler with 0x1001 for success, 0x1002 for a
 * refusal (the server's log text goes in logString) and 0x1003 for an exception. currentPrmotion
 * and logString are shared state written before the message is sent and read when it is handled.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.activity.LoginActivity1;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.CouponPromotion;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.LogUtils;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.widget.GetTicketDialog;

import java.util.HashMap;
import java.util.List;

public class DetailYouhuiquanAdapter extends BaseAdapter {

	private Context context;
	private List<CouponPromotion> promotionList;
	private SharedPreferences preferences;
	private int memberCode;
	private String logString = "";
	/**
	 * new Handler() with no Looper binds to the looper of the thread that builds the adapter. The
	 * adapter must therefore be created on the UI thread so the dialog and toasts run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0x1001:
				// 领取优惠券成功
				GetTicketDialog ticketDialog = new GetTicketDialog(context,
						R.style.dialog);
				// Shows the coupon last stored in currentPrmotion by the claim tap, not a value
				// passed in the message.
				ticketDialog.setTime(currentPrmotion.opdate + "");
				ticketDialog.setTips("您已成功领取"
						+ currentPrmotion.mainContent + "电子券一张");
				ticketDialog.show();
				break;

			case 0x1002:
				// 领取优惠券失败
				LogUtils.e("result====>0x1002");
				// logString was written by the request thread just before it sent 0x1002.
				Toast.makeText(context, logString, Toast.LENGTH_SHORT).show();
				break;
			case 0x1003:
				// Reached for any exception in the request thread, such as a failed network call
				// or unparsable JSON.
				Toast.makeText(context,
						context.getResources().getString(R.string.network_exception),
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Written on the UI thread when a claim is tapped, and read by the handler when the success
	 * message arrives.
	 */
	private CouponPromotion currentPrmotion;

	public DetailYouhuiquanAdapter(Context context,
			List<CouponPromotion> promotionList) {
		this.context = context;
		preferences = context.getSharedPreferences("memberAccount", Context.MODE_PRIVATE);
		// 0 means not logged in. The click handler reads the stored code again before deciding
		// whether login is required, so a login made after the adapter was built is seen.
		memberCode = preferences.getInt("code", 0);
		this.promotionList = promotionList;
	}

	@Override
	public int getCount() {
		return promotionList.size();
	}

	@Override
	public Object getItem(int position) {
		return promotionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.youhuiquan_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.type_image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.lingqu = (TextView) convertView
					.findViewById(R.id.getyouhuiquan);
			holder.youhui_id = (RelativeLayout) convertView
					.findViewById(R.id.youhui_id);
			holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CouponPromotion coupon = promotionList.get(position);
		String picPath = coupon.pic;
		// The URL is a fixed server path plus the coupon's pic name. A null pic is appended as the
		// text "null".
		ImageLoaderHelper.displayRoundedImage(
				"http://www.picserver.example/UP_DCTHDGG_PIC/" + picPath,
				holder.image, 4, 0);
		holder.title.setText(coupon.title + "");
		holder.end_time.setText("截止时间:"+coupon.actionEnd);

		// A new listener is attached on every bind, so a recycled row claims the coupon at its
		// current position.
		holder.lingqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				memberCode = preferences.getInt("code", 0);
				if (memberCode == 0) {
					Intent intent_login = new Intent(context,
							LoginActivity1.class);
					context.startActivity(intent_login);
				} else {
					LogUtils.e("领取");
					// 点击领取优惠券
					currentPrmotion = promotionList.get(position);
					SharedPreferences preferences = context
							.getSharedPreferences("memberAccount",
									Context.MODE_PRIVATE);
					int memberCode = preferences.getInt("code", 0);
					getCouponThread(memberCode, currentPrmotion);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView lingqu;
		RelativeLayout youhui_id;
		
		TextView end_time;
	}

	/**
	 * Sends the claim with membercode and activelsh (the coupon's code) on a new thread, because
	 * the network call must not block the UI thread. The outcome reaches the UI only through the
	 * handler.
	 */
	private void getCouponThread(final int memberCode,
			final CouponPromotion coupon) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("activelsh", coupon.code);

					LogUtils.e("paramMap====>" + paramMap.toString());

					String result = NetWorkUtil.getResponse(
							MethodName.GET_COUPON, paramMap);

					LogUtils.e("result====>" + result.toString());
					JSONObject obj = new JSONObject(result);
					// The status is compared ignoring case. Any other status takes the failure
					// path and shows the server's log text.
					if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
						handler.sendEmptyMessage(0x1001);
					} else {
						LogUtils.e("result====>log");
						logString = obj.optString("log");
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}
}
