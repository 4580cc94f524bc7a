/*
 * Loads up to fifty entries for the signed-in member near the current location and shows them in a
 * pull-to-refresh list. A worker thread sends the city id, the coordinates and the member code
 * read from the memberAccount preferences. It stores the parsed Jiuyou_result in a field and posts
 * a message, and the handler reads that field to replace or append rows or to show a toast.
 * Pulling down repeats the request with mPage's refresh flag set.
 */
package com.quavoria.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.adapter.JiuyouAdapter;
import com.quavoria.order.base.BaseFragment;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.Jiuyou_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class Searchjiuyoufragment extends BaseFragment implements
		View.OnClickListener {
	private View mView;
	private Jiuyou_result jiuyou_result;

	private PullToRefreshListView listView;
	private JiuyouAdapter adapter;
	private OrderApplication app;
	private int memberCode;

	private SharedPreferences.Editor editor;
	private Context mcontext;
	private SharedPreferences preferences, preference;

	private Page mPage = new Page();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.jiuyou, container, false);

		mcontext = getActivity();
		app = (OrderApplication) getActivity().getApplication();
		preference = getActivity().getSharedPreferences("memberAccount",
				Activity.MODE_PRIVATE);
		// The member code defaults to 0 when none is stored and is read once per view creation.
		memberCode = preference.getInt("code", 0);

		initview();
		initdata();
		initlistener();
		return mView;
	}

	private void initview() {

		listView = (PullToRefreshListView) mView.findViewById(R.id.listView);
		adapter = new JiuyouAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only mPage's refresh flag changes the handler's behaviour; the request itself
				// sends no page number.
				mPage.setHasNextPage(true);
				// 初始化数据
				mPage.resetPageState();
				mPage.setRefresh(true);
				initdata();
			}
		});
	}

	private void initdata() {
		// Every load, a pull-down included, shows the progress dialog, which each handled message
		// closes.
		startProgressDialog();
		getDataThread();

	}

	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("CITYCODE",
							app.getCityInfo() != null ? app.getCityInfo()
									.getLSH() : "");// 城市号
					paramMap.put("LONGITUDE", app.getLontitude());// 经度
					paramMap.put("DIMENSIONS", app.getLantitude());// 维度
					// NUM asks for at most fifty entries in one reply.
					paramMap.put("NUM", "50");
					paramMap.put("MEMBERCODE", memberCode);// 会员号
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_JIUYOU_LIST, paramMap);
					// The result is kept in a field rather than sent with the message, so the
					// handler reads whatever the latest finished request stored.
					jiuyou_result = new Jiuyou_result();
					jiuyou_result = (Jiuyou_result) ReflectUtil.copy(
							jiuyou_result.getClass(), new JSONObject(result));
					Log.e("-----------", result);
					if (jiuyou_result.getData() != null
							&& jiuyou_result.getData().size() > 0) {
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

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies that arrive after the fragment left its activity are dropped.
			if (getActivity() == null)
				return;
			listView.onRefreshComplete();
			switch (msg.what) {
			case 4097:
				stopProgressDialog();
				// Appends when not refreshing; a refresh clears the rows first and turns the flag
				// off.
				if (!mPage.isRefresh()) {
					adapter.addAll(jiuyou_result.getData());
				} else {
					mPage.setRefresh(false);
					adapter.clear();
					adapter.addAll(jiuyou_result.getData());
				}
				adapter.notifyDataSetChanged();
				break;
			case 4098:
				stopProgressDialog();
				// An empty reply shows the server's log text and leaves the current rows in place.
				Toast.makeText(getActivity(), jiuyou_result.getLog(),
						Toast.LENGTH_SHORT).show();
				break;
			case 4099:
				// Any exception during the request or parse ends here with a fixed network-error
				// toast.
				stopProgressDialog();
				Toast.makeText(getActivity(), "亲，您的网络出现异常了！",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	private void initlistener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

}
