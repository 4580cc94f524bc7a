/*
 * Shows merchants near the user in a pull-to-refresh list, filtered by cuisine, area and sort
 * order picked from three drop-down tabs. Each list request runs on its own thread. It builds a
 * parameter map from the current filter ids, the application's location and city, and the page in
 * mPage, then posts the parsed Merchant_result to the handler. The handler replaces or appends
 * rows depending on mPage's refresh flag. A separate thread loads the area and cuisine choices,
 * after which the handler builds the tabs whatever the outcome, and a city_update broadcast
 * restarts paging and reloads the list.
 */
package com.quavoria.order.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.activity.MerchantDetailPageActivity;
import com.quavoria.order.adapter.NearbyAdapter;
import com.quavoria.order.base.BaseFragment;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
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

public class NearestFragment extends BaseFragment implements View.OnClickListener {
	private OrderApplication app;
	// 对应排序3个view
	private CursineView cuisineView, areaView, orderByView;

	private PullToRefreshListView listView;
	private TextView noresult_id_near;

	// 排序view集合
	private ArrayList<View> mViewArray = new ArrayList<View>();

	// 商圈、菜系、排序数据
	private List<SortType> areaList = new ArrayList<SortType>();
	/**
	 * Filled by getSortDataThread, which replaces these list objects outright; initSort then
	 * inserts a default entry at index 0.
	 */
	private List<SortType> cuisineList = new ArrayList<SortType>();
	/**
	 * Never fetched: initOrderBy fills it locally with fixed entries.
	 */
	private List<SortType> orderByList = new ArrayList<SortType>();

	// 列表
	private NearbyAdapter adapter;

	// 当前排序选项
	private int cuisineId;
	/**
	 * Like cuisineId above, these start at 0, and any value of 0 or below is sent as an empty
	 * string, so no filter applies.
	 */
	private int areaid;
	private int orderBy;

	private SharedPreferences preferences;

	/**
	 * Paging state shared by the list listeners, the request threads and the handler. currentPage
	 * goes into each request, the refresh flag tells the handler to replace rather than append
	 * rows, and hasNextPage gates initData.
	 */
	private Page mPage = new Page();
	private ExpandTabView expandTabView;

	// 接收数据
	private Merchant_result merchants;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_merchant_layout,
				container, false);
		app = (OrderApplication) getActivity().getApplication();
		// The receiver is registered on the activity by the first onCreateView only and
		// unregistered in onDestroy; a recreated view keeps it.
		if (cityUpdateReceiver == null) {
			registerReceiver();
		}
		initViews(view);
		preferences = getActivity().getSharedPreferences("location",
				Activity.MODE_PRIVATE);
		startProgressDialog();
		// The first page is requested before the tabs exist, using the filter ids as they stand,
		// which are 0 on first creation.
		getDataThread();
		// A recreated view builds its tabs again from empty lists.
		mViewArray.clear();
		orderByList.clear();
		areaList.clear();
		cuisineList.clear();
		// The tabs are built only after this thread reports back, so they appear some time after
		// the list request has started.
		getSortDataThread();
		Log.e("NearestFragment_app", app + "");
		return view;
	}

	private CityUpdateReceiver cityUpdateReceiver;
	private static final String CITY_UPDATE = "city_update";

	public void registerReceiver() {
		cityUpdateReceiver = new CityUpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CITY_UPDATE);
		getActivity().registerReceiver(cityUpdateReceiver, intentFilter);
	}

	@Override
	     public void onDestroy() {
	        super.onDestroy();
	        // Unregisters from the same activity the receiver was registered on in onCreateView.
	        getActivity().unregisterReceiver(cityUpdateReceiver);
	    }
	
	public class CityUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (CITY_UPDATE.equals(action)) {
				// A city change restarts paging with the refresh flag set, so the handler clears
				// the old city's rows before adding new ones; the request reads the city id from
				// the application when it is sent.
				mPage.resetPageState();
				mPage.setRefresh(true);
				getFilteredDataThread();
			}
		}
	}

	private void initViews(View view) {
		noresult_id_near = (TextView) view.findViewById(R.id.noresult_near_id);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.nearby_merchant_list);
		expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);

		adapter = new NearbyAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// 加载下一页数据
				mPage.nextValid();
				// With refresh false the handler appends this page to the rows; initData sends
				// nothing once hasNextPage is false.
				mPage.setRefresh(false);
				initData();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// hasNextPage is turned back on first because an earlier empty reply turned it
				// off, and initData would otherwise skip the request.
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
				// The click position is one higher than the adapter's list index, so row 1 maps to
				// merchant 0.
				Merchant m = adapter.getList().get(position - 1);
				Intent intent = new Intent(getActivity(),
						MerchantDetailPageActivity.class);
				// The detail page receives the merchant's LSH under the key shopid.
				intent.putExtra("shopid", m.getLSH());
				startActivity(intent);

			}
		});
	}

	/**
	 * Run on the handler's thread once the sort data thread finishes, whether it succeeded or not.
	 */
	private void initSort() {
		SortType defaultType1 = new SortType();
		defaultType1.cName = "全部";
		defaultType1.lsh = -1;
		defaultType1.seq = 0;

		SortType defaultType2 = new SortType();
		defaultType2.cName = "全市";
		defaultType2.lsh = -1;
		defaultType2.seq = 0;

		// The defaults go to index 0, so each tab's first choice means no filter; if the fetch
		// failed, the list still holds at least this one entry.
		cuisineList.add(0, defaultType1);
		areaList.add(0, defaultType2);
		initOrderBy();
		cuisineView = new CursineView(getActivity(), cuisineList);
		areaView = new CursineView(getActivity(), areaList);
		orderByView = new CursineView(getActivity(), orderByList);

		// The add order fixes tab positions 0, 1 and 2, which the titles below and getPositon
		// depend on.
		mViewArray.add(cuisineView);
		mViewArray.add(areaView);
		mViewArray.add(orderByView);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("菜系");
		mTextArray.add("商圈");
		mTextArray.add("排序");
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(cuisineView.getShowText(), 0);
		expandTabView.setTitle(areaView.getShowText(), 1);
		expandTabView.setTitle(orderByView.getShowText(), 2);

		cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {
			public void getValue(String showText, int value) {
				onRefresh(cuisineView, showText);
				// Each listener retitles its tab, stores the chosen value as its filter id and
				// reloads from a reset page with the refresh flag set, so the handler replaces the
				// rows.
				cuisineId = value;
				mPage.resetPageState();
				mPage.setRefresh(true);
				getFilteredDataThread();
			}
		});

		areaView.setOnSelectListener(new CursineView.OnSelectListener() {
			public void getValue(String showText, int value) {
				onRefresh(areaView, showText);
				areaid = value;
				mPage.resetPageState();
				mPage.setRefresh(true);
				getFilteredDataThread();
			}
		});

		orderByView.setOnSelectListener(new CursineView.OnSelectListener() {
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
	 * Appends rather than replaces, which is why onCreateView clears orderByList before initSort
	 * can run again.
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

	/**
	 * Closes the open tab panel, then puts the chosen text on the tab whose view matches the
	 * caller. The match is by identity in mViewArray, and a view that is not found gives -1 and no
	 * title change.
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
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sends the same request as getDataThread, but an empty result is posted as 12290 instead of
	 * 2, so the handler clears the rows and shows the no-result text whatever the page.
	 */
	private void getFilteredDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// For example, areaid 5 sends "5", while the initial 0 or a -1 sends "".
					paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
					paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId
							+ "" : "");
					paramMap
							.put("seq", orderBy > 0 ? orderBy + "" : "");
					paramMap.put("latitude", app.getLantitude());// 维度
					paramMap.put("longitude", app.getLontitude());
					// Each request asks for ten merchants from the page held in currentPage.
					paramMap.put("pageIndex", mPage.currentPage);
					paramMap.put("pageCount", "10");
					// cityid is empty until the application holds city info.
					paramMap.put("cityid",
							app.getCityInfo() != null ? app.getCityInfo()
									.getLSH() : "");
					Log.e("paramMap-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_SHOP_LIST, paramMap);
					Log.e("-----------", result);
					// This thread's own result goes to the handler with its message, so two
					// requests in flight cannot overwrite each other's result.
					Merchant_result merchants = new Merchant_result();
					merchants = (Merchant_result) ReflectUtil.copy(merchants
							.getClass(), new JSONObject(result));
					if (merchants.getData() != null
							&& merchants.getData().size() > 0) {
						handler.obtainMessage(1, merchants).sendToTarget();
					} else {
						handler.obtainMessage(12290, merchants).sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * Used for the first load, pull-to-refresh and the next page; an empty result posts 2, which
	 * the handler treats as the end of the data.
	 */
	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
					paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId
							+ "" : "");
					paramMap
							.put("seq", orderBy > 0 ? orderBy + "" : "");
					paramMap.put("latitude", app.getLantitude());// 维度
					paramMap.put("longitude", app.getLontitude());
					paramMap.put("pageIndex", mPage.currentPage);
					paramMap.put("pageCount", "10");
					paramMap.put("cityid",
							app.getCityInfo() != null ? app.getCityInfo()
									.getLSH() : "");
					Log.e("paramMap-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_SHOP_LIST, paramMap);
					Log.e("-----------", result);
					Merchant_result merchants = new Merchant_result();
					merchants = (Merchant_result) ReflectUtil.copy(merchants
							.getClass(), new JSONObject(result));
					if (merchants.getData() != null
							&& merchants.getData().size() > 0) {
						handler.obtainMessage(1, merchants).sendToTarget();
					} else {
						handler.obtainMessage(2, merchants).sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);

				}
			}
		}).start();
	}

	/**
	 * A Handler built without a Looper uses the creating thread's looper, so messages from the
	 * request threads are handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that arrives after the fragment left its activity changes nothing.
			if (getActivity() == null) {
				return;
			}
			// Each request thread sends its own result with its message.
			if (msg.obj != null) {
				// Error and tab messages carry no object, so the field keeps the last reply.
				merchants = (Merchant_result) msg.obj;
			}
			Log.e("	msg.what:", msg.what + "");
			// Ends any pull-to-refresh animation for every message, the tab messages included.
			listView.onRefreshComplete();
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				noresult_id_near.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (merchants.getData() == null || merchants.getData().isEmpty()) {
					mPage.setHasNextPage(false);
				} else if (adapter == null) {
					mPage.setRefresh(false);
					adapter = new NearbyAdapter(getActivity());
					listView.setAdapter(adapter);
				} else {
					// The refresh flag picks the mode: false appends a further page, while true
					// clears the rows first and turns the flag off, so the next page after a
					// refresh appends.
					if (!mPage.isRefresh()) {
						adapter.addAll(merchants.getData());
					} else {
						mPage.setRefresh(false);
						adapter.clear();
						adapter.addAll(merchants.getData());
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				stopProgressDialog();
				// The no-result view shows only when page 1 is empty; an empty later page just
				// ends paging and leaves the earlier rows in place.
				if (mPage.currentPage == 1) {
					noresult_id_near.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				mPage.setHasNextPage(false);
				adapter.addAll(merchants.getData());
				adapter.notifyDataSetChanged();
				break;
			case 3:
				stopProgressDialog();
				ToastUtils.show(getActivity(),
						getResources().getString(R.string.network_exception));
				break;
			// All three sort outcomes build the tabs, so the tabs appear even when the area or
			// cuisine fetch failed.
			case 8193:
				initSort();
				break;
			case 8194:
				initSort();
				break;
			case 8195:
				initSort();
				break;
			case 12290:
				stopProgressDialog();
				// Unlike message 2, this empty filtered reply always hides the list and clears its
				// rows, so stale merchants from the old filter do not remain.
				noresult_id_near.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				mPage.setHasNextPage(false);
				adapter.clear();
				adapter.addAll(merchants.getData());
				adapter.notifyDataSetChanged();

				break;
			}
		}
	};

	// 获取排序数据
	public void getSortDataThread() {
		// Fetches the area choices for the application's current city, then the cuisine choices,
		// on one worker thread, replacing areaList and cuisineList. It sends 8193 when areas came
		// back, 8194 when none did, and 8195 on any exception.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> areaMap = new HashMap<String, Object>();
					System.out.println("citycode-->" + MainPageFragment.cityCode);
					areaMap
							.put("citycode",
									app.getCityInfo() != null ? app
											.getCityInfo().getLSH() : "");
					String areaResult = NetWorkUtil.getResponse(
							MethodName.GET_AREA_LIST, areaMap);
					HashMap<String, Object> cuisineMap = new HashMap<String, Object>();
					String cuisineResult = NetWorkUtil.getResponse(
							MethodName.GET_CUISINE_LIST, cuisineMap);
					areaList = parseSortTypeList(areaResult);
					cuisineList = parseSortTypeList(cuisineResult);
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
	 * 解析排序数据
	 */
	private List<SortType> parseSortTypeList(String result) throws Exception {
		// Returns an empty list unless status equals SUCCESS, ignoring case, and data holds
		// entries; each entry becomes a SortType through its JSONObject constructor.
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

	private void initData() {
		// The only gate on paging requests: once an empty reply clears hasNextPage, reaching the
		// last row sends nothing.
		if (mPage.hasNextPage()) {
			getDataThread();
		}
	}

	public void onBackPressed() {
		if (expandTabView != null) {
			// A toast appears when onPressBack returns false or no tabs exist yet; this method
			// itself never leaves the fragment.
			if (!expandTabView.onPressBack()) {
				ToastUtils.show(getActivity(), "退出当前fragment");
			}
		} else {
			ToastUtils.show(getActivity(), "退出当前fragment");
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
	}
}
