/*
 * Lets the user rate a group-buy order. onCreate takes orderno and lsh from the launching intent,
 * binds the same rating layout as the order screen and hides the service row. Pressing confirm
 * starts a background thread that posts the overall rating, the typed text and those two keys to
 * MY_TUANGOU_PINJIA under lowercase names. The thread reports back only through handler message
 * codes. The handler dismisses the progress dialog, then closes the screen on success or shows the
 * server's log or a network error otherwise.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.MyOrderDetail_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.view.MyRelaytivelayout;
import com.quavoria.order.view.MyRelaytivelayout1;

import java.util.HashMap;

/**
 * @Description: 团购评价
 */
public class PinjiaActivityOfTuangou extends BaseActivity implements
		View.OnClickListener {
	private EditText edittext_id;
	private ImageView iv_back_setting;
	private Button btn_confirm_memberInfo_setting;
	private MyRelaytivelayout1 zongti_pinjia;
	private MyRelaytivelayout kouwei_pinjia;
	private MyRelaytivelayout fuwu_pinjia;
	private MyRelaytivelayout huanjing_pinjia;
	private LinearLayout caipin_lin;
	private MyOrderDetail_result myOrderDetail_result;
	private Chexiao_result result_pinjia;

	private String orderlsh;
	/**
	 * Order number from the intent, sent as orderno when submitting.
	 */
	private String orderno;
	/**
	 * Key from the intent, sent as groupbylsh when submitting.
	 */
	private String lsh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinjiaxml);
		// Both extras are read before any request; a missing extra leaves its field null, and the
		// parameter map then carries null.
		orderno = getIntent().getStringExtra("orderno");
		lsh = getIntent().getStringExtra("lsh");
		initview();
		initdata();
		initlistener();
	}

	private void initview() {
		edittext_id = (EditText) findViewById(R.id.edittext_id);
		iv_back_setting = (ImageView) findViewById(R.id.iv_back_setting);
		btn_confirm_memberInfo_setting = (Button) findViewById(R.id.btn_confirm_memberInfo_setting);
		zongti_pinjia = (MyRelaytivelayout1) findViewById(R.id.zongti_pinjia);
		kouwei_pinjia = (MyRelaytivelayout) findViewById(R.id.kouwei_pinjia);
		fuwu_pinjia = (MyRelaytivelayout) findViewById(R.id.fuwu_pinjia);
		// The service row is hidden, and commet_pinjia here never reads its state.
		fuwu_pinjia.setVisibility(View.GONE);
		huanjing_pinjia = (MyRelaytivelayout) findViewById(R.id.huanjing_pinjia);
		caipin_lin = (LinearLayout) findViewById(R.id.caipin_lin);
		zongti_pinjia.setText("总体评价");
		kouwei_pinjia.setText("口味评价");
		fuwu_pinjia.setText("服务评价");
		huanjing_pinjia.setText("环境评价");

	}

	private void initdata() {


	}

	private void initlistener() {
		iv_back_setting.setOnClickListener(this);
		btn_confirm_memberInfo_setting.setOnClickListener(this);
	}

	/**
	 * Bound to the main thread because the activity is constructed there, so its cases may update
	 * views; every message first dismisses the progress dialog.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 4097:
				// Adds one row per ORDER entry so that child i of caipin_lin lines up with entry
				// i, which createEvaluationXml depends on.
				if (myOrderDetail_result.getData().getORDER() != null
						&& myOrderDetail_result.getData().getORDER().size() != 0) {
					for (int i = 0; i < myOrderDetail_result.getData()
							.getORDER().size(); i++) {
						MyRelaytivelayout1 rela = new MyRelaytivelayout1(
								PinjiaActivityOfTuangou.this);
						rela.findViewById(R.id.image_id).setVisibility(
								View.VISIBLE);
						ImageLoaderHelper.displayRoundedImage(
								"http://pics.example/UP_DCTDISHES_PIC/"
										+ myOrderDetail_result.getData()
												.getORDER().get(i).getGOODPIC(),
								(ImageView) rela.findViewById(R.id.image_id), 4,
								0);
						((TextView) rela.findViewById(R.id.text_name))
								.setText(myOrderDetail_result.getData()
										.getORDER().get(i).getGOODNAME());
						caipin_lin.addView(rela);
					}
				}
				break;
			// Data was missing from the parsed detail: only the dialog is dismissed.
			case 4098:
				break;
			case 4099:
				ToastUtils
						.show(PinjiaActivityOfTuangou.this,
								getResources().getString(
										R.string.network_exception));
				break;
			case 8193:
				Toast.makeText(PinjiaActivityOfTuangou.this, "评价成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Reached when the parsed status is not SUCCESS; shows the server's log text.
			case 8194:
				Toast.makeText(PinjiaActivityOfTuangou.this,
						result_pinjia.getLog(), Toast.LENGTH_SHORT).show();
				break;
			case 8195:
				ToastUtils
						.show(PinjiaActivityOfTuangou.this,
								getResources().getString(
										R.string.network_exception));
				break;
			}
		};
	};

	/**
	 * Wraps one EVALUATEDETAILS element per row in an XML element, using the row's state as SETUP
	 * and the matching ORDER entry's GOODCODE as DISHCODE. With no rows the buffer stays empty and
	 * so does the returned string.
	 */
	private String createEvaluationXml() {
		StringBuffer buffer = new StringBuffer();
		if (caipin_lin.getChildCount() != 0) {
			buffer.append("<XML>");
			for (int i = 0; i < caipin_lin.getChildCount(); i++) {
				MyRelaytivelayout1 view = (MyRelaytivelayout1) caipin_lin
						.getChildAt(i);
				buffer.append("<EVALUATEDETAILS>");
				buffer.append("<SETUP>")
						.append(view.getState())
						.append("</SETUP>")
						.append("<DISHCODE>")
						.append(myOrderDetail_result.getData().getORDER()
								.get(i).getGOODCODE()).append("</DISHCODE>");
				buffer.append("</EVALUATEDETAILS>");
			}
			buffer.append("</XML>");
		}
		return buffer.toString();
	}

	/**
	 * 多线程访问网络
	 */
	private void getDataThread() {
		// Fetches the order detail by orderlsh off the main thread and reports 4097 when data is
		// present, 4098 when it is absent, and 4099 on any exception.
		new Thread(new Runnable() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("orderlsh", orderlsh);
					Log.e("parm-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.MY_ORDER_DETAIL, paramMap);
					Log.e("result-->", result.toString());
					myOrderDetail_result = new MyOrderDetail_result();
					// The fresh instance only supplies the class for ReflectUtil.copy, whose
					// result replaces it.
					myOrderDetail_result = (MyOrderDetail_result) ReflectUtil.copy(
							myOrderDetail_result.getClass(), new JSONObject(
									result));
					if (myOrderDetail_result.getData() != null) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(4099);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Submits only the overall rating and the text together with orderno and lsh. Unlike the order
	 * screen, it sends no per-dish XML and does not read myOrderDetail_result.
	 */
	public void commet_pinjia() {
		new Thread(new Runnable() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("orderno", orderno);
					paramMap.put("setup", zongti_pinjia.getState());
					paramMap.put("evaluation", edittext_id.getText().toString());
					paramMap.put("groupbylsh", lsh);
					Log.e("tuanPing parm-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.MY_TUANGOU_PINJIA, paramMap);
					Log.e("tuan result-->", result.toString());
					result_pinjia = new Chexiao_result();
					result_pinjia = (Chexiao_result) ReflectUtil.copy(result_pinjia.getClass(),
							new JSONObject(result));
					// A parse failure or a null status throws and goes to the catch, which sends
					// 8195 instead of 8194.
					if (result_pinjia != null
							&& result_pinjia.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(8193);
					} else {
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(8195);
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_setting:
			PinjiaActivityOfTuangou.this.finish();
			break;
		case R.id.btn_confirm_memberInfo_setting:
			// The dialog stays up until the thread started by commet_pinjia sends a result code.
			startProgressDialog();
			commet_pinjia();
			break;
		default:
			break;
		}
	}
}
