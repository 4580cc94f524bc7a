/*
 * Shows a pull-to-refresh list of merchants loaded page by page from the network, with three
 * drop-down filters (cuisine, area, sort order) in an ExpandTabView. onCreate starts two
 * background threads: one asks for the first merchant page, the other loads the area and cuisine
 * lists. Both report back only through the Handler, which runs on the main thread and updates the
 * adapter, the empty-result view and the filter menus. The filter values, typename and mPage are
 * written on the main thread and read by the worker threads to build request parameters. Scrolling
 * to the end, pulling down and choosing a filter each change mPage before a new request starts.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.NearbyAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.entity.Merchant_result;
import com.quavoria.order.fragment.MainPageFragment;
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
 * 找餐厅列表界面
 */
public class RestaurantListActivity extends BaseActivity implements
		View.OnClickListener {

	private ExpandTabView expandTabView;
	/**
	 * The three filter values start at 0 and keep the last value chosen from the menus. The
	 * request builders send each one only when it is above 0, so 0 or any negative value goes out
	 * as an empty string.
	 */
	private int cuisineId;// 菜系ID-
	private int areaid; // 商圈
	private int orderBy;// 排序规则
	private CursineView cuisineView;
	private CursineView areaView;
	private CursineView orderByView;
	/**
	 * Index order is the tab order: getPositon maps a menu view back to its tab title through this
	 * list.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private List<SortType> areaList = new ArrayList<SortType>();
	private List<SortType> cuisineList = new ArrayList<SortType>();
	private List<SortType> orderByList = new ArrayList<SortType>();
	/**
	 * The last non-null object the handler received; messages without an object leave it
	 * unchanged.
	 */
	private Merchant_result merchants;
	private PullToRefreshListView listView;
	private NearbyAdapter adapter;
	/**
	 * Paging state shared by the scroll, pull and filter listeners, the request threads and the
	 * handler.
	 */
	private Page mPage = new Page();
	private TextView noresult_id;// 暂无搜索结果layout
	/**
	 * Comes from the "typeName" extra and is sent unchanged as "typename" on every merchant
	 * request, so it is null when the extra is absent.
	 */
	private String typename; // 作为菜系、商圈之外的一个过滤属性传入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurant_list);
		typename = getIntent().getStringExtra("typeName");
		initViews();
		// The dialog is stopped only by the handler's merchant-list messages, not by the sort-data
		// thread.
		startProgressDialog();
		getDataThread();
		getSortDataThread(); // 异步获取菜系、商圈信息
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		listView = (PullToRefreshListView) findViewById(R.id.nearby_merchant_list);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		System.out.println("找餐厅：tabView-->" + expandTabView);
		adapter = new NearbyAdapter(this);
		listView.setAdapter(adapter);
		// Reaching the last row advances mPage and clears the refresh flag, so the handler appends
		// the next page instead of replacing the list.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				mPage.nextValid();
				mPage.setRefresh(false);
				initData();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Turns paging back on after an empty page turned it off, then marks a refresh so
				// the handler clears the adapter before adding the new first page.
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
				// 列表带有下拉刷新头部，位置需减一
				Merchant m = adapter.getList().get(position - 1);
				Intent intent = new Intent(RestaurantListActivity.this,
						MerchantDetailPageActivity.class);
				// The merchant's LSH is the only data passed to the detail screen.
				intent.putExtra("shopid", m.getLSH());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化搜索条件数据
	 */

	private void initSort() {
		// Called once by the handler after the sort-data thread ends, whether it succeeded, found
		// no areas or failed. The default entries are inserted at index 0, so each menu shows at
		// least its default even when the lists stayed empty.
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

		// Must run before orderByView is built, because CursineView receives orderByList here.
		initOrderBy();
		cuisineView = new CursineView(this, cuisineList);
		areaView = new CursineView(this, areaList);

		orderByView = new CursineView(this, orderByList);

		mViewArray.add(cuisineView);
		mViewArray.add(areaView);
		mViewArray.add(orderByView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("菜系");
		mTextArray.add("商圈");
		mTextArray.add("排序");
		// Titles and views are paired by index; this order must match mViewArray for getPositon to
		// find the right title.
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(cuisineView.getShowText(), 0);
		expandTabView.setTitle(areaView.getShowText(), 1);
		expandTabView.setTitle(orderByView.getShowText(), 2);

		// 设置监听事件
		cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {

			// Each menu listener updates its tab title, stores its value and resets paging in
			// refresh mode. It then loads through getFilteredDataThread, so an empty result clears
			// the list instead of keeping the old rows.
			@Override
			public void getValue(String showText, int value) {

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
	 * 初始化排序菜单选项
	 */
	private void initOrderBy() {

		// The three real entries have positive lsh values 1 to 3, while the default has -1. The
		// request builders send seq only for values above 0.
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

	/**
	 * 更新标题数据
	 */

	private void onRefresh(View view, String showText) {

		// Closes the open menu first; the title changes only when the view is found in mViewArray
		// and the text differs.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Compares by reference and returns the tab index, or -1 for a view not in mViewArray.
	 */
	private int getPositon(View tView) {

		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 按筛选项获取商家列表
	 */
	private void getFilteredDataThread() {
		// Builds the same request as getDataThread. An empty result instead sends 12290, which the
		// handler treats as no results on any page: the list is cleared and the no-result view
		// shown.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put(
							"areaID",
							areaid > 0 ? String.valueOf(areaid) : ""
							);
					paramMap.put("disgCartegoryID", cuisineId > 0 ? String
							.valueOf(cuisineId) : "");
					paramMap.put("seq", orderBy > 0 ? String.valueOf(orderBy)
							: "");
					paramMap.put("latitude", app.getLantitude());
					paramMap.put("longitude", app.getLontitude());
					// currentPage is read on this worker thread when the request is built.
					paramMap.put("pageIndex", mPage.currentPage);
					paramMap.put("pageCount", "10");
					paramMap.put("typename", typename);
					paramMap.put("cityid", app.getCityInfo() != null ? app
							.getCityInfo().getLSH() : "");
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_SHOP_LIST, paramMap);
					// This thread's own result goes to the handler with its message, which puts it
					// in the merchants field on the UI thread.
					Merchant_result merchants = new Merchant_result();
					merchants = (Merchant_result) ReflectUtil.copy(
							merchants.getClass(), new JSONObject(result));
					Log.e("-----------", result);
					// A non-empty data list sends 4097; null or empty data sends 12290. Any
					// exception, from the network call or JSON parsing, sends 4099 with no object,
					// so the handler keeps the previous merchants.
					if (merchants.getData() != null
							&& merchants.getData().size() > 0) {
						handler.obtainMessage(4097, merchants).sendToTarget();
					} else {
						handler.obtainMessage(12290, merchants).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();

	}

	/**
	 * 获取指定区域内的商家列表
	 */
	private void getDataThread() {
		// Used for the first load and for paging. An empty result sends 4098, which shows the
		// no-result view only when it is page 1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put(
							"areaID",
							areaid > 0 ? String.valueOf(areaid) : ""
							);
					paramMap.put("disgCartegoryID", cuisineId > 0 ? String
							.valueOf(cuisineId) : "");
					paramMap.put("seq", orderBy > 0 ? String.valueOf(orderBy)
							: "");
					paramMap.put("latitude", app.getLantitude());
					paramMap.put("longitude", app.getLontitude());
					paramMap.put("pageIndex", mPage.currentPage);
					paramMap.put("pageCount", "10");
					paramMap.put("typename", typename);
					paramMap.put("cityid", app.getCityInfo() != null ? app
							.getCityInfo().getLSH() : "");
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_SHOP_LIST, paramMap);
					Merchant_result merchants = new Merchant_result();
					merchants = (Merchant_result) ReflectUtil.copy(
							merchants.getClass(), new JSONObject(result));
					Log.e("-----------", result);
					if (merchants.getData() != null
							&& merchants.getData().size() > 0) {
						handler.obtainMessage(4097, merchants).sendToTarget();
					} else {
						handler.obtainMessage(4098, merchants).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	/**
	 * 获取当前区域的商圈及菜系分类
	 */
	public void getSortDataThread() {
		// Runs the area request, with the city's LSH as citycode, and then the cuisine request
		// with no parameters, one after the other on a single thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> areaMap = new HashMap<String, Object>();
					System.out.println("citycode-->" + MainPageFragment.cityCode);
					areaMap.put("citycode", app.getCityInfo() != null ? app
							.getCityInfo().getLSH() : "");
					String areaResult = NetWorkUtil.getResponse(
							MethodName.GET_AREA_LIST, areaMap);
					String cuisineResult = NetWorkUtil.getResponse(
							MethodName.GET_CUISINE_LIST,
							new HashMap<String, Object>());
					// Both lists are replaced from this worker thread, and the handler reads them
					// when it builds the menus.
					areaList = parseSortTypeList(areaResult);
					cuisineList = parseSortTypeList(cuisineResult);
					System.out.println("找餐厅:areaList.size---》" + areaList.size());
					// Only the area list size chooses the message; the handler builds the menus
					// the same way for all three outcomes.
					if (areaList != null && areaList.size() > 0)
						handler.sendEmptyMessage(8193);
					else
						handler.sendEmptyMessage(8194);
				} catch (Exception e) {
					handler.sendEmptyMessage(8195);
				}
			}
		}).start();
	}

	/**
	 * Returns an empty list unless status equals "SUCCESS" (case ignored) and data holds at least
	 * one entry. Exceptions thrown while parsing go to the caller.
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
				return list;
			}
		}
		return list;
	}

	/**
	 * 有下一页时加载数据
	 */
	private void initData() {
		// After an empty page has set hasNextPage to false, scrolling loads nothing more until a
		// pull-down turns it back on.
		if (mPage.hasNextPage()) {
			getDataThread();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, including the sort-data ones, ends the pull-to-refresh animation.
			super.handleMessage(msg);
			if (msg.obj != null) {
				merchants = (Merchant_result) msg.obj;
			}

			listView.onRefreshComplete();
			switch (msg.what) {
			case 4097:

				stopProgressDialog();
				noresult_id.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (merchants.getData() != null
						&& merchants.getData().isEmpty() == false) {
					if (adapter == null) {
						mPage.setRefresh(false);
						adapter = new NearbyAdapter(RestaurantListActivity.this);
						listView.setAdapter(adapter);
					} else {
						// In append mode the page is added after the current rows. In refresh mode
						// the list is cleared first and the flag is reset, so later pages append.
						// Example: pulling down while on page 3 resets paging, and the reply
						// replaces all rows with the first page.
						if (mPage.isRefresh() == false) {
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
			case 4099:
				stopProgressDialog();
				ToastUtils.show(RestaurantListActivity.this, getResources()
						.getString(R.string.network_exception));
				break;

			// All three sort-data outcomes build the filter menus.
			case 8193:
				initSort();
				break;
			case 8194:
				initSort();
				break;
			case 8195:
				initSort();
				break;

			case 4098:
				stopProgressDialog();
				// Example: an empty reply for page 1 swaps the list for the no-result view, while
				// an empty reply for page 3 keeps the rows shown and only stops further paging.
				if (mPage.currentPage == 1) {
					noresult_id.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				mPage.setHasNextPage(false);
				adapter.addAll(merchants.getData());
				adapter.notifyDataSetChanged();

				break;

			case 12290:
				stopProgressDialog();
				// Unlike 4098, this hides the list whatever the page, because a new filter always
				// reloads from the first page.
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

	@Override
	public void onBackPressed() {
		if (expandTabView != null) {
			// Back first closes an open filter menu; the activity finishes only when onPressBack
			// returns false.
			if (!expandTabView.onPressBack()) {
				finish();
			}

		} else {
			finish();
		}

	}

}
