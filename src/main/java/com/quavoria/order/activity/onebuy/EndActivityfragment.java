package com.quavoria.order.activity.onebuy;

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
import com.quavoria.order.adapter.ActivityAdapter;
import com.quavoria.order.base.BaseFragment;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.ActivityBean;
import com.quavoria.order.entity.OneBuyList_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 已结束活动
 * 
 */
public class EndActivityfragment extends BaseFragment {
	private View mView;// 布局
	private Context mcontext;
	private OrderApplication app;
	private PullToRefreshListView listView;// 列表
	private Page mPage = new Page();// 下啦刷新对象
	private ArrayList<ActivityBean> list = new ArrayList<ActivityBean>();// 数据
	private ActivityAdapter activityAdapter;// 适配器
	private int memberCode; // 用户ID
	private SharedPreferences preference; // 偏好设置
	private SharedPreferences.Editor editor;// 编辑器
	private String type = "";// 分类类型

	private OneBuyList_result onebuyList;
	/** The number of the latest request; a reply to an earlier one is dropped. */
	private int request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.jiuyou, container, false);
		mcontext = getActivity();// 获得该fragment的context
		app = (OrderApplication) getActivity().getApplication();// 获取application对象以调用其方法
		preference = getActivity().getSharedPreferences("memberAccount",
				Context.MODE_PRIVATE);
		memberCode = preference.getInt("code", 0);
		initview();// 初始化控件
		// The type is set after initview() but before getDataThread(), because the worker thread
		// reads this field when it runs; "2" is the list type this fragment requests.
		type = "2";
		getDataThread();
		initlistener();
		return mView;
	}

	private void initlistener() {
	}

	/**
	 * 初始化数据
	 */
	private void initdate() {
		list.clear();
		startProgressDialog();// 加载loading
		for (int i = 0; i < 10; i++) {
			ActivityBean data = new ActivityBean();
			data.setState("2");
			data.setName("iphone4s抽奖活动");
			list.add(data);
		}
		handler.sendEmptyMessage(4097);
	}

	/**
	 * 获取数据线程
	 */
	private void getDataThread() {
		// The request runs off the main thread, and the result is handed to handler with the
		// message, along with the request's number, so overlapping requests, such as a pull during
		// the first load, neither overwrite each other's result nor both reach the list.
		final int id = ++request;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("type", type);
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_ONEBUY_LIST, paramMap);
					OneBuyList_result reply = new OneBuyList_result();
					reply = (OneBuyList_result) ReflectUtil.copy(
							reply.getClass(), new JSONObject(result));
					Log.e("-----------", result);
					// Null or empty data sends 4098; handleMessage has no case for it beyond
					// stopping the refresh and loading state, so the old list stays.
					if (reply.getData() != null
							&& reply.getData().size() > 0) {
						handler.obtainMessage(4097, id, 0, reply).sendToTarget();
					} else {
						handler.obtainMessage(4098, id, 0).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(4099, id, 0).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		listView = (PullToRefreshListView) mView.findViewById(R.id.listView);
		activityAdapter = new ActivityAdapter(getActivity());
		listView.setAdapter(activityAdapter);
		// 初始化下拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The refresh flag tells the next 4097 to clear the adapter before adding, so a
				// pull never duplicates rows.
				mPage.setHasNextPage(true);
				mPage.resetPageState();
				mPage.setRefresh(true);
				getDataThread();
			}
		});
	}

	/**
	 * 处理ui
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply overtaken by a later request (a pull during the first load), or one that
			// comes after the fragment has left its activity, is dropped.
			if (msg.arg1 != request || getActivity() == null) {
				return;
			}
			// This runs for every message code kept, so the spinner and dialog stop after an empty
			// or failed load as well as a successful one.
			listView.onRefreshComplete();
			stopProgressDialog(); // 停止loading
			switch (msg.what) {
			case 4097:
				onebuyList = (OneBuyList_result) msg.obj;
				// The initial load appends to the empty adapter. A refresh clears the flag first,
				// so later loads append again.
				if (!mPage.isRefresh()) {// 如果不是下拉刷新
					activityAdapter.addAll(onebuyList.getData());
				} else {
					mPage.setRefresh(false);
					activityAdapter.clear();
					activityAdapter.addAll(onebuyList.getData());
				}
				activityAdapter.notifyDataSetChanged();
				break;
			case 4099:// 数据获取异常
				stopProgressDialog(); // 停止loading
				Toast.makeText(getActivity(), "亲，您的网络出现异常了！",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

}
