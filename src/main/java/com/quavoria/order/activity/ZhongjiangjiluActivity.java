/*
 * Shows the member's prize records as a paged pull-to-refresh list. A worker thread fetches one
 * page per request and tags the reply with the page number it asked for. Pulling down reloads from
 * the start and replaces the rows, and reaching the bottom advances mPage and appends the next
 * page. The shared Page object and the loading flag decide whether a request is made and whether a
 * reply is kept. Paging stops once a page comes back empty.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.ZhongjiangAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Zhongjiangjilu_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class ZhongjiangjiluActivity extends BaseActivity implements
		View.OnClickListener {
	private int memberCode;
	private TextView noresult_id;
	private SharedPreferences preferences;
	private ImageView back_btn;
	private PopupWindow mWindow;
	private PullToRefreshListView jilu_list;
	/**
	 * Holds the current page, the refresh flag and whether more pages remain; the listeners and
	 * the handler read and change it, all on the main thread.
	 */
	private Page mPage = new Page();
	private int pageIndex = 1;
	private int pageCount = 10;
	private ZhongjiangAdapter zhongjiangadapter;
	private Zhongjiangjilu_result zhongjiangjilu_result;
	/** A page request is on its way; reaching the bottom again asks for no further page. */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zhongjiangjiluxml);
		preferences = getSharedPreferences("memberAccount",
				Context.MODE_PRIVATE);
		// The member code comes from the "memberAccount" preferences and is 0 when none is stored.
		memberCode = preferences.getInt("code", 0);
		initViews();
		startProgressDialog();
		// With refresh set, the first reply clears the adapter before its rows are added.
		mPage.setRefresh(true);
		initData();
		setListener();

	}

	private void getDataThread() {
		// Set on the main thread before the thread starts, so a second bottom reach is blocked at
		// once; only the handler clears it, when a reply for the current page arrives.
		loading = true;
		final int page = mPage.currentPage;
		new Thread() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					/**
					 * page，当前页 【必填】 PageSize，每一页的记录数 【必填】 MEMBERCODE 用户编号 【必填】
					 **/
				
					paramMap.put("PAGESIZE", "15");
					// The page number is taken from mPage when the request starts, and goes back
					// with the reply so that a reply overtaken by a pull-down can be told apart.
					paramMap.put("PAGEINDEX", page + "");
					paramMap.put("MEMBERCODE", memberCode);
					
					Log.e("paramMap----", paramMap + "");
					String result = NetWorkUtil.getResponse(
							MethodName.GET_ZHONGJIANGINFO, paramMap);
					Log.e("result----", result);
					Zhongjiangjilu_result reply = new Zhongjiangjilu_result();
					reply = (Zhongjiangjilu_result) ReflectUtil
							.copy(reply.getClass(),new JSONObject(result));
					if (reply.getData() != null
							&& reply.getData().size() > 0) {
						// A reply with rows goes out as 0x1001 with the parsed result in obj; an
						// empty reply goes out as 0x1002 and an exception as 0x1003, and all three
						// carry the page in arg1.
						handler.obtainMessage(0x1001, page, 0, reply).sendToTarget();
					} else {
						handler.obtainMessage(0x1002, page, 0).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(0x1003, page, 0).sendToTarget();
				}
			};
		}.start();
	}


	private void setListener() {
		back_btn.setOnClickListener(this);
		jilu_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Reaching the bottom advances mPage and appends rather than replaces. initData()
				// does nothing once hasNextPage is false, and nothing happens while a page is still
				// on its way.
				if (loading) {
					return;
				}
				mPage.nextValid();
				mPage.setRefresh(false);
				initData();
			}
		});
		jilu_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// hasNextPage is set to true so that initData fetches again even after an
						// earlier empty page ended the list, and the refresh flag makes the
						// handler clear the old rows.
						mPage.setHasNextPage(true);
						mPage.resetPageState();
						mPage.setRefresh(true);
						initData();
					}
				});

	}

	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		jilu_list = (PullToRefreshListView) findViewById(R.id.jilu_list);
		zhongjiangadapter = new ZhongjiangAdapter(this);
		jilu_list.setAdapter(zhongjiangadapter);
	}

	private void initData() {
		// After a reply has set hasNextPage to false, neither the initial load nor a bottom reach
		// sends another request.
		if (mPage.hasNextPage()) {
			getDataThread();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A page other than the current one was overtaken by a pull-down and is dropped.
			if (msg.arg1 != mPage.currentPage) {
				return;
			}
			// The flag is cleared for every reply to the current page, whether it succeeded or
			// failed, so the next bottom reach can request again.
			loading = false;
			stopProgressDialog();
			jilu_list.onRefreshComplete();
			switch (msg.what) {
			case 0x1001:
				zhongjiangjilu_result = (Zhongjiangjilu_result) msg.obj;
				if((zhongjiangjilu_result.getData()==null||zhongjiangjilu_result.getData().isEmpty())){
					mPage.setHasNextPage(false);
					break;
				}
					if (zhongjiangadapter == null) {
						/** 设置是否刷数据 */
						mPage.setRefresh(false);
						zhongjiangadapter = new ZhongjiangAdapter(ZhongjiangjiluActivity.this);
						jilu_list.setAdapter(zhongjiangadapter);
					} else {
						// On the first load or after a pull-down the rows are cleared and
						// replaced, and refresh is then reset so later pages append; for example,
						// a pull-down after three pages swaps all their rows for the rows of the
						// new reply.
						if (!mPage.isRefresh()) {
							zhongjiangadapter.addAll(zhongjiangjilu_result.getData());
						} else {
							Log.e("0x1001----", "0x1001");
							mPage.setRefresh(false);
							zhongjiangadapter.clear();
							zhongjiangadapter.addAll(zhongjiangjilu_result.getData());
						}
						zhongjiangadapter.notifyDataSetChanged();
					}

				break;
			case 0x1002:
				// An empty first page means the member has no records, so the no-result text
				// replaces the list; an empty later page only ends paging.
				if (mPage.currentPage == 1) {
					noresult_id.setVisibility(View.VISIBLE);
					jilu_list.setVisibility(View.GONE);
				}
				mPage.setHasNextPage(false);
				break;
			case 0x1003:
				// On a failed request hasNextPage stays unchanged, so a later bottom reach or
				// pull-down may try again.
				ToastUtils.show(
						ZhongjiangjiluActivity.this,
						getResources().getString(
								R.string.network_exception));
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}

	}

}
