/*
 * Shows a paged, pull-to-refresh list of Tuangou items loaded from the server, under three
 * drop-down filters for cuisine, area and sort order. Requests run on new background threads that
 * store their results in activity fields such as tuangouList, areaList and cuisineList. Each
 * thread then posts a message code to the handler, which updates the list and views on the main
 * thread. The shared Page object carries paging state: its refresh flag decides whether a result
 * replaces the list or extends it, and hasNextPage gates later page loads. A filter choice stores
 * its value in areaid, cuisineId or orderBy, and both request builders send these on the next
 * fetch.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.TuangouAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.fragment.MainPageFragment;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.modle.SortType;
import com.quavoria.order.modle.Tuangou;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.CursineView;
import com.quavoria.order.widget.ExpandTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuangouListActivity extends BaseActivity {

	private PullToRefreshListView tuangouListView;
	private ArrayList<Tuangou> tuangouList = new ArrayList<Tuangou>();
	private TuangouAdapter adapter;
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private List<SortType> areaList = new ArrayList<SortType>();
	private List<SortType> cuisineList = new ArrayList<SortType>();
	private List<SortType> orderByList = new ArrayList<SortType>();
	private CursineView cuisineView, areaView, orderByView;
	private TextView noresult_id;
	private Page mPage = new Page();
	private int pageIndex = 1;
	private int pageCount = 10;
	private String typeName = "A";
	/**
	 * Filter values picked in the drop-downs. They start at 0, and any value of 0 or below is sent
	 * as an empty parameter, which means the request carries no filter.
	 */
	private  int areaid;
	private int cuisineId;
	private int orderBy;
	/**
	 * True only when the starting intent carried isFirst; then both the back key and the back
	 * button open MainFragmentActivity before finishing.
	 */
	private boolean isFirst;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuangou_list);
		isFirst = this.getIntent().getBooleanExtra("isFirst", false);
		initViews();
		// The handler stops this dialog on whichever message arrives first, whether it comes from
		// the list fetch or the filter fetch.
		this.startProgressDialog();
		// initViews has already assigned adapter, so with refresh set the first 0x1001 result
		// takes the rebuild branch and fills a fresh adapter.
		mPage.setRefresh(true);
		getDataThread();
		// The filter lists load on their own thread, in parallel with the list fetch above.
		this.getSortDataThread();
		tuangouListView.setAdapter(new TuangouAdapter(this));
		tuangouListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position counts the pull-to-refresh header row, so the data index
						// is one less; a tap on the header itself gives -1 and would throw.
						Tuangou t = adapter.getList().get(position - 1);
						int groupBuyLsh = t.groupBuyLsh;
						Intent intent = new Intent(TuangouListActivity.this,
								TuangouDetailActivity.class);
						intent.putExtra("groupbuylsh", groupBuyLsh);
						intent.putExtra("title", t.groupBuyTitle);
						startActivity(intent);
					}
				});
	}

	// 0x1001/0x1002/0x1003: 团购列表结果；0x200x: 筛选数据结果；0x3002: 筛选后无结果
	private Handler handler = new Handler() {
		// The handler is created with the activity on the main thread, so it may touch views here.
		// Every message, including the filter codes, first ends the dialog and the pull-to-refresh
		// animation.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			tuangouListView.onRefreshComplete();
			switch (msg.what) {
			case 0x1001:
				noresult_id.setVisibility(View.GONE);
				tuangouListView.setVisibility(View.VISIBLE);
				if (tuangouList != null && !tuangouList.isEmpty()) {
					if (adapter == null) {
						mPage.setRefresh(false);
						adapter = new TuangouAdapter(TuangouListActivity.this);
						tuangouListView.setAdapter(adapter);
					} else {
						// When refresh is false, this is a load-more result and is appended. When
						// it is true (first load, pull-down or filter change), a new adapter
						// replaces the old one, so earlier rows disappear.
						if (!mPage.isRefresh()) {
							adapter.addAll(tuangouList);// 加载更多，追加数据
						} else {
							Log.e("0x1001----", "0x1001");
							mPage.setRefresh(false);
							adapter = new TuangouAdapter(
									TuangouListActivity.this);
							tuangouListView.setAdapter(adapter);
							Log.e("tuangouList----", "0x1001"
									+ tuangouList.size());
							adapter.addAll(tuangouList);// 刷新，重建列表
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					// An empty page stops paging: initData and initFilteredData send no request
					// until hasNextPage is set true again.
					mPage.setHasNextPage(false);
				}

				break;
			// Both list builders send this when the request or the parse throws.
			case 0x1003:
				ToastUtils.show(TuangouListActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			case 0x1002:
				Log.e("0x1002----", "0x1002");
				// Only an empty first page shows the no-result text; an empty later page leaves
				// the rows already shown in place.
				if (mPage.currentPage == 1) {
					noresult_id.setVisibility(View.VISIBLE);
					tuangouListView.setVisibility(View.GONE);
				}
				mPage.setHasNextPage(false);
				break;
			// The filter tabs are built for all three codes. After an empty area list or a failed
			// fetch, initSort still runs on whatever the list fields hold, so the tabs get at
			// least their default entries.
			case 0x2001:
				initSort();
				break;
			case 0x2002:
				initSort();
				break;
			case 0x2003:
				initSort();
				break;
			// An empty filtered result hides the list whatever the page number. It also installs a
			// new adapter built from tuangouList, which holds no rows here.
			case 0x3002:
				noresult_id.setVisibility(View.VISIBLE);
				tuangouListView.setVisibility(View.GONE);
				mPage.setHasNextPage(false);
				adapter = new TuangouAdapter(TuangouListActivity.this);
				tuangouListView.setAdapter(adapter);
				adapter.addAll(tuangouList);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private void initData() {
		if (mPage.hasNextPage()) {
			getDataThread();
		}
	}
	/**
	 * It differs from initData only in its builder, whose empty result is reported as 0x3002
	 * instead of 0x1002.
	 */
	private void initFilteredData() {
		if (mPage.hasNextPage()) {
			getFilteredDataThread();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFirst) {
				startActivity(new Intent(TuangouListActivity.this,
						MainFragmentActivity.class));
				this.finish();
			} else {
				this.finish();
			}
		}
		// The event still reaches the superclass after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Must run after setContentView, because findViewById searches that layout. It must also run
	 * before any fetch, since the handler uses these views.
	 */
	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		tuangouListView = (PullToRefreshListView) findViewById(R.id.tuangou_list);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		adapter = new TuangouAdapter(this);
		tuangouListView.setAdapter(adapter);

		findViewById(R.id.back_layout_tuangGouList).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (isFirst) {
							startActivity(new Intent(TuangouListActivity.this,
									MainFragmentActivity.class));
							TuangouListActivity.this.finish();
						} else {
							TuangouListActivity.this.finish();
						}

					}
				});

		tuangouListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Reaching the last row advances the page and clears refresh, so a 0x1001
						// result is appended.
						mPage.nextValid();
						mPage.setRefresh(false);
						initData();
					}
				});
		tuangouListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down reopens paging and sets refresh so the result replaces the
						// list. The current filter values are still sent by getDataThread.
						mPage.setHasNextPage(true);// 会请求数据
						mPage.resetPageState();
						mPage.setRefresh(true);
						initData();
					}
				});
	}

	/**
	 * Sends GET_GROUP_BUY_LIST with the filters, location, current page and city. It reports
	 * 0x1001 when rows come back, 0x3002 when none do, and 0x1003 on any exception. tuangouList
	 * carries the rows from this thread to the handler.
	 */
	private void getFilteredDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// For example, an areaid of 5 is sent as "5", while 0 or -1 is sent as "".
					paramMap.put(
							"areaID",
							areaid > 0 ? areaid + "" : "");
					paramMap.put(
							"disgCartegoryID",
							cuisineId > 0 ? cuisineId + ""
									: "");
					paramMap.put(
							"seq",
							orderBy > 0 ? orderBy + ""
									: "");
					paramMap.put("latitude", app
							.getLantitude());
					paramMap.put("longitude", app
							.getLontitude());
					paramMap.put("pageIndex",
							String.valueOf(mPage.currentPage));
					// The page size is sent as a fixed "10" here; the pageCount field is not used.
					paramMap.put("pageCount", "10");
					paramMap.put("typename","");
					// When no city info is set, an empty city id is sent.
					paramMap.put("cityid",app.getCityInfo()!=null?app.getCityInfo().getLSH():"");
					Log.e("paramMap----", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_GROUP_BUY_LIST, paramMap);
					Log.e("getDataThread tuangouList----", result);
					tuangouList = parseList(result);
					Log.e("getDataThread tuangouList----",
					tuangouList.size()+"");
					if (tuangouList != null && tuangouList.size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x3002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}
	/**
	 * It builds the same request as getFilteredDataThread, but an empty result is reported as
	 * 0x1002.
	 */
	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put(
							"areaID",
							areaid > 0 ? areaid + "" : "");
					paramMap.put(
							"disgCartegoryID",
							cuisineId > 0 ? cuisineId + ""
									: "");
					paramMap.put(
							"seq",
							orderBy > 0 ? orderBy + ""
									: "");
					paramMap.put("latitude", app
							.getLantitude());
					paramMap.put("longitude", app
							.getLontitude());
					paramMap.put("pageIndex",
							String.valueOf(mPage.currentPage));
					paramMap.put("pageCount", "10");
					paramMap.put("typename","");
					paramMap.put("cityid",app.getCityInfo()!=null?app.getCityInfo().getLSH():"");
					Log.e("paramMap----", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_GROUP_BUY_LIST, paramMap);
					Log.e("getDataThread tuangouList----", result);
					tuangouList = parseList(result);
					if (tuangouList != null && tuangouList.size() > 0) {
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
	 * Fetches the area list for the current city, then the full cuisine list, one after the other.
	 * The success code depends only on the area list. areaList is assigned before cuisineResult is
	 * parsed, so a failed cuisine parse leaves new areas alongside the old cuisines.
	 */
	public void getSortDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> areaMap = new HashMap<String, Object>();
					System.out.println("citycode-->"+MainPageFragment.cityCode);
					areaMap.put("citycode", app.getCityInfo()!=null?app.getCityInfo().getLSH():"");
					String areaResult = NetWorkUtil.getResponse(
							MethodName.GET_AREA_LIST, areaMap);
					String cuisineResult = NetWorkUtil.getResponse(
							MethodName.GET_CUISINE_LIST,
							new HashMap<String, Object>());
					areaList = parseSortTypeList(areaResult);
					cuisineList = parseSortTypeList(cuisineResult);
					System.out.println("找餐厅:areaList.size---》"+areaList.size());
					if (areaList != null && areaList.size() > 0) {
						handler.sendEmptyMessage(0x2001);
					} else {
						handler.sendEmptyMessage(0x2002);
					}
				} catch (Exception e) {
					// The exception is dropped; 0x2003 still leads to initSort.
					handler.sendEmptyMessage(0x2003);
				}
			}
		}).start();
	}

	/**
	 * Returns an empty list, never null, when the status is not SUCCESS (compared ignoring case)
	 * or when data has no elements. Any exception thrown here passes to the calling thread, which
	 * sends 0x1003.
	 */
	private ArrayList<Tuangou> parseList(String result) throws Exception {
		ArrayList<Tuangou> list = new ArrayList<Tuangou>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// obj is reused for each array element once the status has been read.
					obj = array.getJSONObject(i);
					Tuangou m = new Tuangou(obj);
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * Uses the same status and data rules as parseList, but builds SortType entries.
	 */
	private List<SortType> parseSortTypeList(String result) throws Exception {
		List<SortType> list = new ArrayList<SortType>();
		JSONObject obj = new JSONObject(result);

		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					SortType m = new SortType(obj);
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * Puts an entry with lsh -1 at index 0 of the cuisine and area lists, then builds the three
	 * tabs in the order cuisine, area, sort. The order in which views are added to mViewArray must
	 * match title indexes 0 to 2, because onRefresh finds a tab's index by its position there.
	 */
	private void initSort() {
		// 添加全部选项
		SortType defaultType1 = new SortType();
		defaultType1.cName = "全部";
		defaultType1.lsh = -1;
		defaultType1.seq = 0;
		SortType defaultType2 = new SortType();
		defaultType2.cName = "全市";
		defaultType2.lsh = -1;
		defaultType2.seq = 0;
		
		cuisineList.add(0, defaultType1);
		areaList.add(0, defaultType2);
		
		
		initOrderBy();
		cuisineView = new CursineView(this, cuisineList);
		areaView = new CursineView(this, areaList);
		orderByView = new CursineView(this, orderByList);
		mViewArray.add(cuisineView);
		mViewArray.add(areaView);
		mViewArray.add(orderByView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		// The text list is empty; each tab's title is set just below from its view's show text.
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(cuisineView.getShowText(), 0);
		expandTabView.setTitle(areaView.getShowText(), 1);
		expandTabView.setTitle(orderByView.getShowText(), 2);
		cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				onRefresh(cuisineView, showText);
				// Each listener sets refresh, resets the page and reopens hasNextPage before
				// initFilteredData is called. Without that, the gate could skip the request, or
				// the result could be appended to the old rows.
				cuisineId = value;
				mPage.setRefresh(true);
				mPage.resetPageState();
				mPage.setHasNextPage(true);
				initFilteredData();
			}
		});
		areaView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				onRefresh(areaView, showText);
				areaid = value;
				mPage.setRefresh(true);
				mPage.resetPageState();
				mPage.setHasNextPage(true);
				initFilteredData();
			}

		});
		orderByView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				onRefresh(orderByView, showText);
				orderBy = value;
				mPage.resetPageState();
				mPage.setRefresh(true);
				mPage.setHasNextPage(true);
				initFilteredData();
			}

		});

	}

	/**
	 * Adds a default entry with lsh -1 and seq 0, followed by three fixed options with lsh and seq
	 * of 1 to 3. The value picked later goes to orderBy and is sent as "seq" when it is above
	 * zero.
	 */
	private void initOrderBy() {
		// 添加默认排序选项
		SortType defaultType2 = new SortType();
		defaultType2.cName = "排序";
		defaultType2.lsh = -1;
		defaultType2.seq = 0;
		orderByList.add(defaultType2);
		
		SortType t = null;
		t = new SortType();
		t.cName = "离我最近";
		t.lsh = 1;
		t.seq = 1;
		orderByList.add(t);
		t = new SortType();
		t.cName = "评价最高";
		t.lsh = 2;
		t.seq = 2;
		orderByList.add(t);
		t = new SortType();
		t.cName = "月售最多";
		t.lsh = 3;
		t.seq = 3;
		orderByList.add(t);
	}

	/**
	 * Closes the open drop-down and retitles the tab only when its text has changed. A view
	 * missing from mViewArray gives -1, and the title is then left alone.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			// Views are matched by reference, not by equals.
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

}
