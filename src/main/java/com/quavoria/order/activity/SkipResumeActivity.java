/*
 * Displays the member's saved resume. onCreate shows a progress dialog, and a worker thread
 * requests the personal info for memberCode, maps the JSON into PersonalInfo_result through
 * ReflectUtil.copy and signals the handler. Codes 4097, 4098 and 4099 mean data present, no data
 * and failure. The handler closes the dialog and then fills the three text views from the first
 * record, shows the no-data text, or toasts a network message.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.PersonalInfo;
import com.quavoria.order.entity.PersonalInfo_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.HashMap;

/**
 * 查看简历：我的简历页跳转（skip）到这里，显示会员已保存的简历
 */
public class SkipResumeActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvName, tvPhone, tvSelfDesign, tvNoData;
	/**
	 * Written by the worker thread before it sends 4097. The handler reads it only for that code,
	 * when data has at least one element.
	 */
	private PersonalInfo_result personal_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skip_resume);
		tvName = (TextView) findViewById(R.id.tv_name_skip_resume);
		tvPhone = (TextView) findViewById(R.id.tv_phone_skip_resume);
		tvSelfDesign = (TextView) findViewById(R.id.tv_selfDesign_skip_resume);
		tvNoData = (TextView) findViewById(R.id.no_result_id_skip_resume);
		findViewById(R.id.back_layout_skip_resume).setOnClickListener(this);
		startProgressDialog();
		getPersonalInfoThread();
	}

	// 获取会员简历的线程
	private void getPersonalInfoThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("memberCode", memberCode);
					String result = NetWorkUtil.getResponse(MethodName.GET_PERSONAL_INFO, paramMap);
					personal_result = (PersonalInfo_result) ReflectUtil.copy(PersonalInfo_result.class, new JSONObject(result));
					// A null or empty data list is treated as no resume rather than as an error.
					if (personal_result.getData() != null && personal_result.getData().size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions from the request, the JSON parsing or the reflective copy all end
					// up here.
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 4097:
				// Only the first record is shown, even if the server returns several.
				PersonalInfo p = personal_result.getData().get(0);
				tvName.setText("姓名：" + p.getMNAME());
				tvPhone.setText("电话：" + p.getPHONE());
				tvSelfDesign.setText("自我评价：" + p.getSELFDESIGN());
				break;
			case 4098:
				tvNoData.setVisibility(View.VISIBLE);
				break;
			case 4099:
				ToastUtils.show(SkipResumeActivity.this, "亲，你的网络有异常!");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout_skip_resume) {
			finish();
		}
	}
}
