/*
 * Lets a member add a work-experience entry or edit an existing one, picked by the "add" boolean
 * extra; in edit mode the form is filled from the serialized "workExperience" extra. onCreate
 * starts a background thread that loads the position list into list_work and the static
 * positionMap, which the position dialog and the code-to-name lookup read. Submitting checks the
 * fields, then a second thread posts them with STATE "add" or "update". Both threads report only
 * by sending message codes to handler, which shows toasts, updates the position name or closes the
 * screen on the main thread.
 */
package com.quavoria.order.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Allworks_result;
import com.quavoria.order.entity.Work;
import com.quavoria.order.entity.WorkExperience;
import com.quavoria.order.entity.Works;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.DateTimePickDialogUtil;
import com.quavoria.order.widget.SelectPositionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWorkExperienceDetailActivity extends BaseActivity implements View.OnClickListener,
		SelectPositionDialog.onPositionSelectListener {
	private EditText etCompanyName, etDesign;
	private TextView tvStartTime, tvEndTime, tvPositionName;
	private SharedPreferences preferences;
	private StringBuffer currentTimeStr;
	private boolean isAdd;
	private int memberCode;
	private WorkExperience workExperience;// 工作经验实体
	private Allworks_result allworks_result;
	/**
	 * Flattened CHILD lists of every position group, appended by the load thread and handed to
	 * SelectPositionDialog.
	 */
	private List<Work> list_work = new ArrayList<Work>();// 存放所有职位
	/**
	 * Static, so loaded names stay for later instances in the same process; put keeps the last
	 * name seen for a repeated code.
	 */
	private static Map<String, String> positionMap = new HashMap<String, String>();// code-position map
	/**
	 * Its CODE is what gets submitted as POSTCODE; edit mode seeds it with the stored code and
	 * onResult replaces it with the user's pick.
	 */
	private Work work = new Work();// 临时保存选择的岗位
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_work_experience_detail_layout);
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// A missing "add" extra defaults to false, which opens edit mode.
		isAdd = getIntent().getBooleanExtra("add", false);
		workExperience = (WorkExperience) getIntent().getSerializableExtra("workExperience");

		// -1 when no member code was stored.
		memberCode = preferences.getInt("code", -1);
		initViews();
		initData();
		getDataThread();
		// Blocks the main thread for one second so the position thread can fill positionMap before
		// edit mode looks up the name. If the load takes longer, message 8193 shows the name.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (isAdd) {
			setCurrentTime();
		} else {// 修改数据
			if (workExperience != null) {
				etCompanyName.setText(workExperience.getCOMPNAME());
				etDesign.setText(workExperience.getDESIGN());
				// Keeps the date, the text before the first space; a date without a time is kept whole.
				tvStartTime.setText(workExperience.getBEGINDATE().split(" ")[0]);
				tvEndTime.setText(workExperience.getENDDATE().split(" ")[0]);
				// Shows the name for the stored code, or null when the code is not yet in positionMap.
				tvPositionName.setText(positionMap.get(workExperience.getPOSTCODE()));
				System.out.println("positionCode-->" + workExperience.getPOSTCODE());
				work.setCODE(workExperience.getPOSTCODE());
			}

		}
		setListener();
	}

	private void setCurrentTime() {
		// 获取当前时间
		currentTimeStr = new StringBuffer();
		// Builds an unpadded year/month/day string; Calendar.MONTH is zero-based, so month index 2
		// is written as "3". Each getInstance call reads the clock separately.
		currentTimeStr.append(Calendar.getInstance().get(Calendar.YEAR)).append("/")
				.append(Calendar.getInstance().get(Calendar.MONTH) + 1).append("/")
				.append(Calendar.getInstance().get(Calendar.DATE));
		// Add mode starts with both start and end set to today.
		tvStartTime.setText(currentTimeStr);
		tvEndTime.setText(currentTimeStr);
	}

	private void getDataThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					String result_position = NetWorkUtil.getResponse(MethodName.GET_POSITION_LIST, paramMap);
					allworks_result = new Allworks_result();
					// ReflectUtil.copy fills a new Allworks_result from the parsed response.
					allworks_result = (Allworks_result) ReflectUtil.copy(allworks_result.getClass(),
							new JSONObject(result_position));
					if (allworks_result.getData().size() > 0) {
						for (Works ws : allworks_result.getData()) {
							List<Work> listWork = ws.getCHILD();
							for (Work w : listWork) {
								list_work.add(w);
							}
						}
					}
					if (allworks_result.getData() != null && allworks_result.getData().size() > 0) {
						for (Work w : list_work) {
							positionMap.put(w.getCODE(), w.getPOSTNAME());
						}
						// Sent once positionMap is filled; in edit mode the handler shows the name.
						handler.sendEmptyMessage(8193);
					} else {
						// Sent when the server returns an empty position list.
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including parsing, is shown as a network error.
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		findViewById(R.id.back_layout_myWorkExperience_detail).setOnClickListener(this);

		etCompanyName = (EditText) findViewById(R.id.et_companyName_myWorkExperience_detail);
		tvStartTime = (TextView) findViewById(R.id.tv_startTime_myWorkExperience_detail);
		tvEndTime = (TextView) findViewById(R.id.tv_endTime_myWorkExperience_detail);
		etDesign = (EditText) findViewById(R.id.et_design_myWorkExperience_detail);
		tvPositionName = (TextView) findViewById(R.id.tv_positionName_myWorkExperience_detail);
		tvPositionName.setOnClickListener(this);
		findViewById(R.id.btn_submit_myWorkExperience_detail).setOnClickListener(this);
		findViewById(R.id.tv_startTime_myWorkExperience_detail).setOnClickListener(this);
		findViewById(R.id.tv_endTime_myWorkExperience_detail).setOnClickListener(this);
	}

	private void initData() {

	}

	private void setListener() {
	}

	/**
	 * state is "add" or "update"; the form values are read on this thread, posted, and the reply's
	 * status is turned into 4097 or 4098.
	 */
	private void addWorkInfoThread(final String state) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("MEMBERCODE", memberCode);
					// In update mode this relies on workExperience being non-null.
					paramMap.put("CODE", state.equals("add") ? "" : workExperience.getCODE());
					paramMap.put("COMPNAME", etCompanyName.getText().toString());
					paramMap.put("BEGINDATE", tvStartTime.getText().toString());
					paramMap.put("ENDDATE", tvEndTime.getText().toString());
					paramMap.put("DESIGN", etDesign.getText().toString());
					paramMap.put("POSTCODE", work.getCODE());
					paramMap.put("STATE", state);
					Log.e("experienceInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.SET_PERSONAL_EXPERIENCE, paramMap);
					Log.e("experienceInfo  result-->", result);
					org.json.JSONObject obj = new org.json.JSONObject(result);
					String status = obj.optString("status");
					// Compared ignoring case; a missing status comes back as "" from optString and
					// counts as failure.
					if (status.equalsIgnoreCase("SUCCESS")) {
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
	 * Expects company name, position name and description in that order. Checks stop at the first
	 * failure, show only its message, and return true only when all pass; a 29-character
	 * description fails, a 30-character one passes.
	 */
	private boolean checkoutInput(String... params) {
		boolean result = false;
		if (params[0].length() == 0) {
			ToastUtils.show(MyWorkExperienceDetailActivity.this, "公司名称不能为空");
		} else if (params[1].length() == 0) {
			ToastUtils.show(MyWorkExperienceDetailActivity.this, "岗位名称不能为空");
		} else if (params[2].length() < 30) {
			ToastUtils.show(MyWorkExperienceDetailActivity.this, "岗位描述的内容为不能少于30字");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Codes: 4097 save succeeded, 4098 save rejected, 4099 exception in either thread, 8193
	 * positions loaded, 8194 no positions.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4097:
				if (isAdd) {
					ToastUtils.show(MyWorkExperienceDetailActivity.this, "添加工作经验 成功");
				} else {
					ToastUtils.show(MyWorkExperienceDetailActivity.this, "修改工作经验 成功");
				}
				// Closes only on success, so after a failure the form stays for another try.
				finish();
				break;
			case 4098:
				if (isAdd) {
					ToastUtils.show(MyWorkExperienceDetailActivity.this, "添加工作经验 失败");
				} else {
					ToastUtils.show(MyWorkExperienceDetailActivity.this, "修改工作经验 失败");
				}
				break;
			case 4099:
				ToastUtils.show(MyWorkExperienceDetailActivity.this, "亲，你的网络有异常!");
				break;
			case 8193:
				if (!isAdd) {
					tvPositionName.setText(positionMap.get(work.getCODE()));
				}
				break;
			case 8194:
				ToastUtils.show(MyWorkExperienceDetailActivity.this, "职位 没数据");
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_myWorkExperience_detail:
			finish();
			break;
		case R.id.btn_submit_myWorkExperience_detail:
			String name = etCompanyName.getText().toString().trim();
			// The position is checked by the name on screen, not by work's code.
			String positionName = tvPositionName.getText().toString().trim();
			String design = etDesign.getText().toString().trim();

			if (checkoutInput(name, positionName, design)) {
				if (isAdd) {
					addWorkInfoThread("add");
				} else {
					addWorkInfoThread("update");
				}
			}
			break;
		case R.id.tv_startTime_myWorkExperience_detail:
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this);
			// The picker dialog writes the chosen date into the given TextView.
			dateTimePicKDialog.dateTimePicKDialog(tvStartTime);
			break;
		case R.id.tv_endTime_myWorkExperience_detail:
			DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(this);
			dateTimePicKDialog2.dateTimePicKDialog(tvEndTime);
			break;
		case R.id.tv_positionName_myWorkExperience_detail:
			SelectPositionDialog dialog_pos = new SelectPositionDialog(this, R.style.dialog);
			// Passes the list that the load thread appends to, so the dialog shows whatever has
			// loaded by the time it opens.
			dialog_pos.setPositionList(list_work);
			dialog_pos.setListener(this);
			dialog_pos.show();
			break;
		}
	}

	@Override
	public void onResult(Work selectedWork) {
		// Called by SelectPositionDialog with the chosen position.
		work = selectedWork;
		tvPositionName.setText(selectedWork.getPOSTNAME());
	}

}
