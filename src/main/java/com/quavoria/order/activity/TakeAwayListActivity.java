/*
 * Shows a paged list of takeaway merchants with three dropdown filters (area, cuisine, sort
 * order), and tapping a merchant opens its menu screen. onCreate starts two worker threads: one
 * fetches the first merchant page, the other fetches the area and cuisine lists. The workers store
 * their results in fields (merchants, areaList, cuisineList) and post a numeric message to
 * handler, which makes the UI changes on the main thread. Filter choices, pull-down refresh and
 * reaching the last row each adjust mPage and the filter fields before fetching again. mPage's
 * refresh flag tells handler whether to replace the rows or append to them.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.quavoria.order.adapter.TakeAwayListAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.entity.Merchant_result;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.modle.SortType;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.CursineView;
import com.quavoria.order.widget.ExpandTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ClassName:TakeAwayListActivity 外卖订餐列表
 */
public class TakeAwayListActivity extends BaseActivity implements
		View.OnClickListener {
	private ExpandTabView expandTabView;
	private CursineView cuisineView;
	private CursineView areaView;
	private CursineView orderByView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private List<SortType> areaList = new ArrayList<SortType>();
	private List<SortType> cuisineList = new ArrayList<SortType>();
	private List<SortType> orderByList = new ArrayList<SortType>();
	private TakeAwayListAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Latest merchant page, written by a worker thread and read by handler after the message is
	 * posted.
	 */
	private Merchant_result merchants;
	private SharedPreferences preferences;
	/**
	 * Current filter ids. Values of zero or below (the initial 0, or the -1 default entries) are
	 * sent as empty strings, meaning no filter.
	 */
	private int areaid;
	private int cuisineId;
	private int orderBy;
	/**
	 * Paging state shared by the fetch threads and handler. currentPage goes into each request,
	 * and its refresh and hasNextPage flags decide how handler applies the results.
	 */
	private Page mPage = new Page();
	private int pageIndex = 1;
	private int pageCount = 10;
	/**
	 * True when the launching intent passed isFirst. Then leaving by the back button or back key
	 * opens MainFragmentActivity before finishing.
	 */
	private boolean isFirst;
	private String typename;
	private TextView noresult_id;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: with isFirst, return to MainFragmentActivity; either way finish before passing
		// the event on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFirst) {
				startActivity(new Intent(this, MainFragmentActivity.class));
				this.finish();
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_away_list);
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		initViews();
		preferences = getSharedPreferences("location", MODE_PRIVATE);
		// The dialog stays up until handler receives the first message from either thread, since
		// every message stops it.
		startProgressDialog();
		// Both requests run in parallel with no fixed completion order, so the filter tabs may be
		// built before or after the first page shows.
		getDataThread();
		getSortDataThread();
		

	}

	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		findViewById(R.id.back_layout_takeAwayList).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview_takeAwayList);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view_takeAwayList);
		adapter = new TakeAwayListAdapter(this);
		listView.setAdapter(adapter);
		// listView加载更多
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Load-more: move mPage on and clear the refresh flag so handler appends the next
				// page rather than replacing the rows.
				mPage.nextValid();
				mPage.setRefresh(false);
				initData();
			}
		});
		// listView下拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Setting hasNextPage back to true lets a pull-down fetch even after an earlier
				// page came back empty.
				mPage.setHasNextPage(true);
				mPage.resetPageState();
				mPage.setRefresh(true);
				initData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Subtract one because the pull-to-refresh list counts its header row in position,
				// so position 1 is the first merchant.
				Merchant m = adapter.getList().get(position - 1);
				Intent intent = new Intent(TakeAwayListActivity.this,
						SelectCursineActivity.class);
				// Opens the menu screen in takeaway mode, passing the merchant's LSH as shopid.
				intent.putExtra("date", "");
				intent.putExtra("waimai", "waimai");
				intent.putExtra("shopid", m.getLSH());
				intent.putExtra("shopname", m.getSHOPNAME());
				intent.putExtra("iswancan", "");
				startActivity(intent);
			}
		});
		
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_takeAwayList:
			if (isFirst) {
				startActivity(new Intent(this, MainFragmentActivity.class));
				this.finish();
			} else {

				this.finish();
			}
			break;
		}

	}

	/**
	 * Runs on the main thread once the sort-list fetch ends, whether it succeeded or not. It
	 * prepends the catch-all entries and builds the three dropdown views.
	 */
	private void initSort() {
		SortType defaultType1 = new SortType();
		defaultType1.cName = "全部";
		// lsh -1 marks no filter: the select listener stores it, and the fetch sends an empty id
		// because -1 is not above zero.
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
		// The order added here is the tab index that getPositon returns and setTitle uses.
		mViewArray.add(cuisineView);
		mViewArray.add(areaView);
		mViewArray.add(orderByView);
		ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("商圈");
        mTextArray.add("菜系");
        mTextArray.add("排序");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(cuisineView.getShowText(), 0);
        expandTabView.setTitle(areaView.getShowText(), 1);
        expandTabView.setTitle(orderByView.getShowText(), 2);
        cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				// Each selection closes the dropdown, updates its tab title, stores the id, and
				// fetches again from a reset page in replace mode.
				onRefresh(cuisineView, showText);
				cuisineId = value;
				mPage.resetPageState();
				mPage.setRefresh(true);
				getFilteredDataThread();
				
			}
		});
        areaView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				onRefresh(areaView, showText);
				areaid = value;
				mPage.resetPageState();
				mPage.setRefresh(true);
				getFilteredDataThread();
			}
		});
        orderByView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				onRefresh(orderByView, showText);
				orderBy = value;
				mPage.resetPageState();
				mPage.setRefresh(true);
				getFilteredDataThread();
			}
		});
	}

	/**
	 * Fixed sort options. Their lsh values 1 to 3 are sent as seq, while the -1 default sends an
	 * empty seq.
	 */
	private void initOrderBy() {
		SortType defaultType2 = new SortType();
		defaultType2.cName = "排序";
		defaultType2.lsh = -1;
		defaultType2.seq = 0;
		orderByList.add(defaultType2);
		SortType byDistance = new SortType();
		byDistance.cName = "离我最近";
		byDistance.lsh = 1;
		byDistance.seq = 1;
		orderByList.add(byDistance);
		SortType byRating = new SortType();
		byRating.cName = "评价最高";
		byRating.lsh = 2;
		byRating.seq = 2;
		orderByList.add(byRating);
		SortType bySales = new SortType();
		bySales.cName = "月售最多";
		bySales.lsh = 3;
		bySales.seq = 3;
		orderByList.add(bySales);
		
		
		
	}

	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Skips the title update when the view is not one of the three tabs (-1) or the title
		// already matches.
		if (position >= 0&&!expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}

	}

	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			// Identity comparison, so only the exact view instances added in initSort match.
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	// 得到选择后的数据项目
	private void getFilteredDataThread() {
		// Same request as getDataThread, but an empty result posts 12290, which clears the list
		// and shows the no-result view whatever the page.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// Example: areaid 5 sends "5"; areaid 0 or -1 sends "".
					paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
					paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId+ "" : "");
					paramMap.put("seq", orderBy > 0 ? orderBy+ "" : "");
					paramMap.put("latitude", app.getLantitude());
					paramMap.put("longitude",app.getLontitude());
					// pageIndex comes from mPage, while pageCount is fixed at ten per request.
					paramMap.put("pageIndex", mPage.currentPage);
					paramMap.put("pageCount", "10");
					paramMap.put("cityid", app.getCityInfo() != null ? app
							.getCityInfo().getLSH() : "");
					Log.e("paramMap---->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_TAKE_AWAY_LIST, paramMap);
					Log.e("takeAwayList---->", result);
					// ReflectUtil.copy fills a new Merchant_result from the parsed JSON. A reply
					// that is not JSON throws and posts 4099, the network-error toast.
					merchants = new Merchant_result();
					merchants = (Merchant_result) ReflectUtil.copy(
							merchants.getClass(), new JSONObject(result));
					if (merchants.getData() != null
							&& merchants.getData().size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(12290);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	/**
	 * Fetches the current page with the current filters. An empty page posts 4098, which shows the
	 * no-result view only on page 1 and otherwise just stops further loading.
	 */
	private void getDataThread()  {
		 new Thread(new Runnable() {
					 @Override 
					 public void run() {
						 try {
						 
						 HashMap<String, Object> paramMap = new HashMap<String, Object>(); 
						 
						 paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
						 
						 paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId+ "" : "");
						 
						 paramMap.put("seq", orderBy > 0 ? orderBy+ "" : "");
						 
						 paramMap.put("latitude", app.getLantitude());
						 
						 paramMap.put("longitude",app.getLontitude());
						 
						 paramMap.put("pageIndex", mPage.currentPage);
						 
						 paramMap.put("pageCount", "10");
						 
						 paramMap.put("cityid", app.getCityInfo() != null ?
					  app .getCityInfo().getLSH() : "");
						 
						 Log.e("paramMap---->", paramMap.toString()); 
						 String result =NetWorkUtil.getResponse( MethodName.GET_TAKE_AWAY_LIST, paramMap);
					  
					  Log.e("takeAwayList---->", result); merchants = new
					  Merchant_result(); merchants = (Merchant_result)
					  ReflectUtil.copy( merchants.getClass(), new
					  JSONObject(result)); if (merchants.getData() != null &&
					  merchants.getData().size() > 0) {
					  handler.sendEmptyMessage(4097);
					  } else { 
						  handler.sendEmptyMessage(4098); 
						  } 
			  }catch (Exception e) {
			  e.printStackTrace();
			  handler.sendEmptyMessage(4099); 
			  }
			  } }).start();
			 
		}

	public void getSortDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> areaMap = new HashMap<String, Object>();
					// Areas are requested for the current city, or with an empty code when no city
					// is set; cuisines take no parameters.
					areaMap.put("citycode", app.getCityInfo() != null ? app
							.getCityInfo().getLSH() : "");
					String areaResult = NetWorkUtil.getResponse(
							MethodName.GET_AREA_LIST, areaMap);
					HashMap<String, Object> disMap = new HashMap<String, Object>();
					String cuisineResult = NetWorkUtil.getResponse(
							MethodName.GET_CUISINE_LIST, disMap);
					// These replace the field lists, and initSort later inserts the default entry
					// at index 0 of whichever list is there.
					areaList = parseSortTypeList(areaResult);
					cuisineList = parseSortTypeList(cuisineResult);
					// Only the area list decides between 8193 and 8194, but all three outcomes,
					// including the failure message 8195, build the filter tabs.
					if (areaList != null && areaList.size() > 0) {
						handler.sendEmptyMessage(8193);
					} else {
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(8195);
				}
			}
		}).start();
	}

	/**
	 * Returns an empty list when status is not SUCCESS (case ignored) or data is empty; malformed
	 * JSON throws to the caller's catch.
	 */
	private List<SortType> parseSortTypeList(String result)
			throws Exception {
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
				return list;
			} else {
				return list;
			}
		} else {
			return list;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends the progress dialog and any pull-to-refresh spinner first.
			stopProgressDialog();
			listView.onRefreshComplete();
			switch (msg.what) {
			case 4097:
				noresult_id.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (merchants.getData() != null
						&& !merchants.getData().isEmpty()) {
					if (adapter == null) {
						mPage.setRefresh(false);
						adapter = new TakeAwayListAdapter(
								TakeAwayListActivity.this);
						listView.setAdapter(adapter);
					} else {
						// Refresh mode (pull-down or filter change) clears the rows before adding.
						// Otherwise the page is appended, and the flag is reset so later pages
						// append.
						if (!mPage.isRefresh()) {
							adapter.addAll(merchants.getData());
						} else {
							mPage.setRefresh(false);
							adapter.clear();
							adapter.addAll(merchants.getData());
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					mPage.setHasNextPage(false);
				}
				break;
			case 4098:
				// Only an empty first page means no merchants at all; a later empty page just ends
				// paging.
				if (mPage.currentPage == 1) {
					noresult_id.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				if (adapter == null) {
					adapter = new TakeAwayListAdapter(TakeAwayListActivity.this);
				}
				mPage.setHasNextPage(false);
				adapter.addAll(merchants.getData());
				adapter.notifyDataSetChanged();
				break;
			case 8193:
				initSort();
				break;

			case 8195:
				initSort();
				break;
			case 8194:
				initSort();
				break;

			case 4099:
				ToastUtils.show(TakeAwayListActivity.this, getResources()
						.getString(R.string.network_exception));
				break;
			// A filter with no merchants hides the list and stops paging until a pull-down sets
			// hasNextPage again.
			case 12290:
				noresult_id.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				mPage.setHasNextPage(false);
				adapter.clear();
				adapter.addAll(merchants.getData());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	private void initData() {
		// Stops fetching past the last page; the empty-result branches in handler clear this flag.
		if (mPage.hasNextPage()) {
			getDataThread();
		}
	}

	/**
	 * 按键back
	 */
	@Override
	public void onBackPressed() {
		if (expandTabView != null) {
			// Finishes only when expandTabView.onPressBack() returns false, so an open dropdown
			// takes the first back press.
			if (!expandTabView.onPressBack()) {
				finish();
			}
		} else {
			finish();
		}
	};
}
