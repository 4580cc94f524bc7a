/*
 * Shows a single promotion received under "promotiondetail" and lets a logged-in member claim it.
 * onCreate looks up the views, reads the promotion and the stored member code, then fills in the
 * fields. A tap on the claim button reads the member code again: 0 opens login, and any other
 * value starts a background thread. That thread sends the member code and the promotion code to
 * the GET_COUPON method and reports the outcome to the handler as one of three message codes. The
 * handler then shows a confirmation dialog or a toast on the main thread.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.CouponPromotion;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.widget.GetTicketDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class CouponPromotionDetailActivity extends BaseActivity implements
		View.OnClickListener {
	// Message codes posted by the coupon request thread
	private static final int SUCCESS = 4097;
	private static final int FAILED = 4098;
	private static final int NETWORK_EXCEPTION = 4099;

	private CouponPromotion mPromotion;
	private ImageView image;
	private TextView title, content, promotionType, promotionTime,
			promotionMemo;

	/**
	 * Cached member code. The claim button reads it again from preferences, and this is the value
	 * the request sends as "membercode".
	 */
	private int memberCode;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_promotion_detail);
		initViews();
		mPromotion = (CouponPromotion) getIntent().getSerializableExtra(
				"promotiondetail");
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// A stored code of 0, or none at all, means no member is logged in; the claim button then
		// opens login instead (it reads the code again, so a login made since is seen).
		memberCode = preferences.getInt("code", 0);
		display();
	}

	/**
	 * Both content and the memo show mainContent. A yhType of 1 picks the first voucher label and
	 * any other value picks the second. The image address is a fixed base path with pic appended.
	 */
	private void display() {
		title.setText(mPromotion.title + "");
		content.setText(mPromotion.mainContent);
		promotionTime.setText("优惠时间：" + mPromotion.actionBegin + "——"
				+ mPromotion.actionEnd);
		promotionMemo.setText(mPromotion.mainContent + "");
		if (mPromotion.yhType == 1) {
			promotionType.setText("打折券");
		} else {
			promotionType.setText("现金券");
		}
		ImageLoaderHelper.displayImage(
				"http://www.coupon-site.example/UP_DCTHDGG_PIC/" + mPromotion.pic,
				image, 4, 0);
	}

	private void initViews() {
		findViewById(R.id.back_layout_coupon_promotion_detail)
				.setOnClickListener(this);
		findViewById(R.id.getbtn).setOnClickListener(this);
		image = (ImageView) findViewById(R.id.promotion_image);
		title = (TextView) findViewById(R.id.promotion_title);
		content = (TextView) findViewById(R.id.content);
		promotionType = (TextView) findViewById(R.id.promotion_type);
		promotionTime = (TextView) findViewById(R.id.promotion_time);
		promotionMemo = (TextView) findViewById(R.id.promotion_memo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_coupon_promotion_detail:
			finish();
			break;
		case R.id.getbtn:
			memberCode = preferences.getInt("code", 0);
			if (memberCode == 0) {
				Intent intent_login = new Intent(CouponPromotionDetailActivity.this,LoginActivity1.class);
				startActivity(intent_login);
			}else{
				getCouponThread();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns at once. The network call runs on the new thread, and its result reaches the UI only
	 * through handler messages.
	 */
	private void getCouponThread() {
		new Thread(new Runnable() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("activelsh", mPromotion.code);
					String result = NetWorkUtil.getResponse(
							MethodName.GET_COUPON, paramMap);
					// The status is compared with "SUCCESS" ignoring case. Any other status stores
					// the reply's "log" text for the toast. Any exception, such as a network error
					// or a reply that is not JSON, becomes NETWORK_EXCEPTION.
					JSONObject obj = new JSONObject(result);
					if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
						handler.sendEmptyMessage(SUCCESS);
					} else {
						logString = obj.optString("log");
						handler.sendEmptyMessage(FAILED);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NETWORK_EXCEPTION);
				}
			}
		}).start();
	}

	/**
	 * Written on the request thread before FAILED is sent, then read by the handler when it builds
	 * the failure toast.
	 */
	private String logString = "";
	/**
	 * Created with no looper argument while the activity is being constructed, so handleMessage
	 * runs on that thread's looper. That lets it show the dialog and the toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				GetTicketDialog dialog = new GetTicketDialog(
						CouponPromotionDetailActivity.this, R.style.dialog);
				// The dialog shows the promotion's opdate as its time, and its tips text includes
				// mainContent.
				dialog.setTime(mPromotion.opdate + "");
				dialog.setTips("您已成功领取" + mPromotion.mainContent + "电子券一张");
				dialog.show();
				break;
			case FAILED:
				Toast.makeText(CouponPromotionDetailActivity.this, logString,
						Toast.LENGTH_LONG).show();
				break;
			case NETWORK_EXCEPTION:
				// The NETWORK_EXCEPTION case shows the text of the network_exception string
				// resource, not a message from the server.
				Toast.makeText(
						CouponPromotionDetailActivity.this,
						CouponPromotionDetailActivity.this
								.getResources()
								.getString(R.string.network_exception),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
