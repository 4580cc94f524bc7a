/*
 * Lists the member's work-experience entries and opens the detail screen to add one or edit the
 * tapped one. A background thread fetches the list for the member code stored in preferences and
 * sends 4097 (data), 4098 (none) or 4099 (error); handleMessage then rebuilds the adapter or swaps
 * in the no-data text. onRestart fetches again, so coming back from the detail screen shows saved
 * changes.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MyWorkExperienceListAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.WorkExperience;
import com.quavoria.order.entity.WorkExperience_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWorkExperienceListActivity extends BaseActivity implements View.OnClickListener {
	private ListView listview;
	MyWorkExperienceListAdapter adapter;
	/**
	 * Empty list for the first adapter, shown until the first load finishes.
	 */
	private List<WorkExperience> list = new ArrayList<WorkExperience>();
	private WorkExperience_result workExperienceResult;

	private SharedPreferences preferences;
	private int memberCode;
	private TextView tvNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_work_experience);
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// -1 when no member code was stored.
		memberCode = preferences.getInt("code", -1);
		initViews();
		initData();
		adapter = new MyWorkExperienceListAdapter(this, list, memberCode);
		listview.setAdapter(adapter);
		// The first load shows a progress dialog; each handler branch stops it.
		startProgressDialog();
		getDataThread();
		setListener();
	}

	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("memberCode", memberCode);
					String result = NetWorkUtil.getResponse(MethodName.GET_PERSONAL_EXPERIENCE_LIST, paramMap);
					System.out.println("resList-->" + result);
					workExperienceResult = new WorkExperience_result();
					workExperienceResult = (WorkExperience_result) ReflectUtil.copy(
							workExperienceResult.getClass(), new JSONObject(result));
					// A null or empty data list both lead to the no-data view.
					if (workExperienceResult.getData() != null && workExperienceResult.getData().size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	private void initViews() {
		listview = (ListView) findViewById(R.id.listview_my_work_experience);
		tvNoData = (TextView) findViewById(R.id.no_result_id_myWorkexperienceList);

		findViewById(R.id.back_layout_myWorkExperience).setOnClickListener(this);
		findViewById(R.id.add_layout_my_work_experience).setOnClickListener(this);

	}

	private void initData() {
	}

	private void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyWorkExperienceListActivity.this,
						MyWorkExperienceDetailActivity.class);
				// Positions match because the adapter is built from this same list in 4097; the
				// detail screen reads the entry back with getSerializableExtra.
				intent.putExtra("workExperience", workExperienceResult.getData().get(position));
				intent.putExtra("add", false);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads without a progress dialog.
		getDataThread();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_myWorkExperience:
			finish();
			break;
		case R.id.add_layout_my_work_experience:
			Intent intent_add = new Intent(this, MyWorkExperienceDetailActivity.class);
			intent_add.putExtra("add", true);
			startActivity(intent_add);
			break;

		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4097:
				stopProgressDialog();
				// Visibility only changes when switching from the no-data state; the same check in
				// 4098 runs the other way.
				if(tvNoData.getVisibility()==View.VISIBLE)
				{
					tvNoData.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
				}
				// A fresh adapter is made from each result rather than updating the initial list.
				adapter = new MyWorkExperienceListAdapter(MyWorkExperienceListActivity.this,workExperienceResult.getData(),memberCode);
				listview.setAdapter(adapter);
				break;
			case 4098:
				stopProgressDialog();
				if(tvNoData.getVisibility()==View.GONE)
				{
					tvNoData.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
				break;
			case 4099:
				stopProgressDialog();
				ToastUtils.show(MyWorkExperienceListActivity.this, "亲，你的网络有异常!");
				break;
				
			}
		};
	};


}
