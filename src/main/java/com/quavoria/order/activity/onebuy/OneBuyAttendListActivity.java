/*
 * Shows the members who joined one promotion, identified by the "lsh" extra, in a pull-to-refresh
 * list. onCreate binds the views and starts a background fetch. The worker thread sends lsh and
 * the current name filter, parses the JSON reply into the shared members field, and signals the
 * main-thread handler: 4097 for rows, 4098 for none and 4099 on any exception. The handler then
 * replaces the adapter's contents or shows the empty view. Pulling down and tapping search both
 * rerun the same fetch; search first stores the trimmed filter text.
 */
package com.quavoria.order.activity.onebuy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.OneBuyAttendListAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.OneBuyAttendMember;
import com.quavoria.order.entity.OneBuyAttendMember_result;
import com.quavoria.order.modle.Page;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneBuyAttendListActivity extends BaseActivity implements View.OnClickListener {
	/**标题*/
	private TextView tvTitle;
	/**显示菜系*/
	private int cuisineId;
	/**显示排序*/
	private int orderBy;
	/**显示地区*/
	private int areaid;
	/**显示暂无数据信息的控件*/
	private TextView noresult_id;
	/**显示列表的listview*/
	private PullToRefreshListView listView;
	/**数据加载器*/
	OneBuyAttendListAdapter adapter;
	
	private String typename;
	
	/**
	 * Paging state. The handler reads currentPage and hasNextPage from it, and refresh and search
	 * reset it.
	 */
	private Page mPage = new Page();
	
	/**
	 * The worker thread writes this before it sends its message, and the handler then reads it on
	 * the main thread, so each message reflects the latest fetch.
	 */
	private OneBuyAttendMember_result members; 
	
	/**流水号*/
	private String lsh;
	
	/**成员名称*/
	private EditText etMember;
	
	/**成员名称*/
	private String name = "";
	
	/**
	 * Runs on the thread that created the activity, so every view change happens here; each
	 * message first ends the pull-to-refresh animation.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
			switch (msg.what) {
			case 4097:
				stopProgressDialog();
				noresult_id.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Returns early, skipping the break, so the list keeps its old rows and no further
				// page is expected.
				if (members.getData() == null || members.getData().isEmpty()) {
					mPage.setHasNextPage(false);
					return;
				}
				if (adapter == null) {
					mPage.setRefresh(false);
					adapter = new OneBuyAttendListAdapter(OneBuyAttendListActivity.this);
					listView.setAdapter(adapter);
				}else{
					mPage.setRefresh(false);
					// Replaces rather than appends, so a search or refresh shows only the latest
					// result.
					adapter.clear();
					adapter.addAll(members.getData());
					adapter.notifyDataSetChanged();
				}
				break;
			case 4098:
				stopProgressDialog();
				// The no-data view replaces the list only when the first page comes back empty; an
				// empty later page just ends paging.
				if (mPage.currentPage == 1) {
					noresult_id.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				mPage.setHasNextPage(false);
				break;
			case 4099:
				stopProgressDialog();
				ToastUtils.show(OneBuyAttendListActivity.this, getResources().getString(R.string.network_exception));
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ont_buy_attend_list);
		lsh = getIntent().getStringExtra("lsh");
		initViews();
		startProgressDialog();
		getDataThread();
	}

	/**
	 * 初始化线程
	 */
	private void getDataThread(){
	  new Thread(new Runnable() {
			@Override
			public void run() {
				try {
				  HashMap<String,Object> paramMap=new HashMap<String, Object>();
				  paramMap.put("lsh", lsh);
				  // Empty until a search sets it, so the first load sends an empty member filter.
				  paramMap.put("mname", name);
				  Log.e("-----------", paramMap.toString());
			      String result=NetWorkUtil.getResponse(MethodName.GET_ATTEND_MEMBER_LIST, paramMap);
			      members = new OneBuyAttendMember_result();
			      // ReflectUtil.copy builds the result object from the JSON, replacing the blank
			      // instance created on the line above.
			      members=(OneBuyAttendMember_result)ReflectUtil.copy(members.getClass(), new com.quavoria.order.jsonparse.JSONObject(result));
			      Log.e("-----------", result);
				  if (null != members.getData() && members.getData().size()>0) {
					  handler.sendEmptyMessage(4097);  
				  }else{
					  handler.sendEmptyMessage(4098);
				  } 
				}catch (Exception e) {
					e.printStackTrace();
					// Any failure in the request or in parsing, including malformed JSON, ends up
					// here and shows the network toast.
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	
	/**初始化界面控件*/
	private void initViews() {
		findViewById(R.id.back_layout_one_buy_attend_list).setOnClickListener(this);
		findViewById(R.id.iv_search_one_buy_attend_list).setOnClickListener(this);
		
		noresult_id=(TextView)findViewById(R.id.noresult_id_one_buy_attend_list);
		listView=(PullToRefreshListView)findViewById(R.id.member_list_one_buy_attend_list);
		etMember = (EditText)findViewById(R.id.et_search_one_buy_attend_list);
		
		// Created up front, so the handler takes its non-null branch and fills this adapter.
		adapter = new OneBuyAttendListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				mPage.nextValid();
				mPage.setRefresh(false);
				
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets paging to the start and marks a refresh before fetching again.
				mPage.setHasNextPage(true);
				mPage.resetPageState();
				mPage.setRefresh(true);
				getDataThread();
			}
		});
	}
	
	/**添加数据*/
	private List<? extends OneBuyAttendMember> addList(){
		List<OneBuyAttendMember> list = new ArrayList<OneBuyAttendMember>();
		for (int i = 0; i < 50; i++) {
			list.add(new OneBuyAttendMember());
		}
		return list;
	}

	private void initData() {
		if (!mPage.hasNextPage()) {
		}else {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_one_buy_attend_list:
			finish();
			break;
		case R.id.iv_search_one_buy_attend_list:
			// Trimmed so surrounding spaces don't change the filter; an empty box searches with an
			// empty name.
			name = etMember.getText().toString().trim();
			// A search is a new list, so it starts again from the first page.
			mPage.resetPageState();
			// Whichever message the worker sends will stop this dialog.
			startProgressDialog();
			getDataThread();
			break;
		}
	}
}
