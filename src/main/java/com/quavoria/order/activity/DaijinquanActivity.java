/*
 * Shows the voucher list. onCreate starts a worker thread that requests the list with empty type,
 * city and shop filters, parses the JSON reply into Daijinquan objects and posts a result code to
 * the handler. The handler runs on the thread that created the activity and is the only place that
 * touches the list view. The worker replaces daijinquanlist before posting, so the handler reads
 * the new list. The back layout just finishes the activity.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.DaijinQuanAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Daijinquan;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DaijinquanActivity extends BaseActivity {
	private List<Daijinquan> daijinquanlist = new ArrayList<Daijinquan>();
	private DaijinQuanAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daijinquan_list);
		listView = (ListView) findViewById(R.id.daijinquanlist);
		// The request runs off the UI thread, so onCreate returns at once and the list fills in
		// later through the handler.
		getListThread();
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	// 4097: list loaded, 4098: empty list, 4099: request or parse failed
	private Handler handler = new Handler()
	{
		// A Handler built with no arguments binds to the looper of the thread that constructs the
		// activity, so these cases run on the UI thread, where views may be changed.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only a loaded list gets an adapter; empty and failed results leave the list view
			// without one, and a failed one says so.
			case 4097:
				adapter = new DaijinQuanAdapter(DaijinquanActivity.this, daijinquanlist);
				listView.setAdapter(adapter);
				break;
			case 4099:
				ToastUtils.show(DaijinquanActivity.this, getResources().getString(R.string.network_exception));
				break;

			default:
				break;
			}
		};
	};
	
	private void getListThread()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("type", "");
					paramMap.put("city","");
					paramMap.put("shopid","");
					String result = NetWorkUtil.getResponse(MethodName.GET_VOUCHERLIST, paramMap);
					// A reply whose status is not SUCCESS parses to an empty list and reports
					// 4098, not 4099; malformed JSON or a missing data array throws and lands in
					// the catch.
					daijinquanlist = parseList(result);
					if(daijinquanlist!=null && daijinquanlist.size()>0)
					{
						handler.sendEmptyMessage(4097);
					}
					else
					{
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	
	private List<Daijinquan> parseList(String result) throws Exception
	{
		List<Daijinquan> list = new ArrayList<Daijinquan>();
		JSONObject obj = new JSONObject(result);
		// The status is compared ignoring case, so a lower-case success also passes.
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if(array!=null && array.length()>0)
			{
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					Daijinquan d = new Daijinquan(obj);
					list.add(d);
				}
				return list;
			}
		}
		return list;
	}
}
