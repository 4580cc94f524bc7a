/*
 * Lists the member's boxes. onCreate binds an empty MyBoxAdapter, shows a progress dialog and
 * starts a worker thread that fetches and parses the list for memberCode. The thread replaces the
 * list field and sends one of three codes. The main-thread handler closes the dialog, then either
 * hands the list to the adapter, shows the no-data text, or toasts a network error.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MyBoxAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.Box;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的包厢：登录会员的包厢列表
 */
public class MyBoxActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvNoData;
	private ListView lvMyBox;
	private MyBoxAdapter adapter;
	/**
	 * Replaced as a whole by the worker thread. The adapter only receives it when the handler gets
	 * 0x1001.
	 */
	private List<Box> list = new ArrayList<Box>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_box);
		tvNoData = (TextView) findViewById(R.id.no_result_id_myBox);
		lvMyBox = (ListView) findViewById(R.id.listview_myBox);
		adapter = new MyBoxAdapter(this);
		lvMyBox.setAdapter(adapter);
		findViewById(R.id.back_layout_myBox).setOnClickListener(this);
		startProgressDialog();
		getDataThread();
	}

	/**
	 * 从服务器中获取我的包厢
	 */
	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					String result = NetWorkUtil.getResponse(MethodName.MY_BOX, paramMap);
					list = parseList(result);
					// A non-success status and an empty data array both produce an empty list, so
					// both show the no-data view rather than an error.
					if (list.size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}

	/**
	 * Returns an empty list unless status equals SUCCESS, ignoring case. On success, each element
	 * of the data array becomes one Box, in array order. A success reply without a data array
	 * throws, and the caller reports that as a network error.
	 */
	private List<Box> parseList(String result) throws Exception {
		List<Box> list = new ArrayList<Box>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				list.add(new Box(array.getJSONObject(i)));
			}
		}
		return list;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001:
				tvNoData.setVisibility(View.GONE);
				lvMyBox.setVisibility(View.VISIBLE);
				// setList swaps the adapter's reference and notifies it, so the list view redraws
				// with the fetched rows.
				adapter.setList(list);
				break;
			case 0x1002:
				tvNoData.setVisibility(View.VISIBLE);
				lvMyBox.setVisibility(View.GONE);
				break;
			case 0x1003:
				ToastUtils.show(MyBoxActivity.this, getResources().getString(R.string.network_exception));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout_myBox) {
			finish();
		}
	}
}
