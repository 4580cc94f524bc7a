/*
 * Lists cash coupons in a pull-to-refresh list that can be filtered by cuisine type and by area.
 * onCreate starts getSortDataThread, which fetches the area list for the current city and the
 * cuisine list; whatever the outcome, the handler then calls initSort to build the filter
 * dropdowns. Picking a filter sets type or city and calls initData, which starts
 * getCashCouponDataThread when the Page reports a next page. The thread replaces list and posts
 * 4097 (coupons found) or 4098 (none). The shared Page carries hasNextPage and a refresh flag:
 * with refresh set, the handler replaces the adapter's contents, otherwise it appends.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.CashCouponAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.CashCoupon;
import com.quavoria.order.modle.Page;
import com.quavoria.order.modle.SortType;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.widget.CursineView;
import com.quavoria.order.widget.ExpandTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 现金券列表.
 * 
 */
public class CashCouponListActivity extends BaseActivity {

	private LinearLayout backLayout;

	private TextView noresult_id;

	private PullToRefreshListView lvCashCoupon;

	private CashCouponAdapter cashcouponadapter;

	private ExpandTabView expandTabView;

	/**
	 * Replaced by each fetch on the worker thread; the handler and item clicks read whichever
	 * result came last.
	 */
	private List<CashCoupon> list = new ArrayList<CashCoupon>();

	private Page mPage = new Page();

	/**
	 * Holds the dropdown views in tab order, cuisineView at index 0 and areaView at index 1;
	 * getPositon depends on that order.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private CursineView cuisineView;
	private CursineView areaView;
	private CursineView distance3;
	private List<SortType> areaList = new ArrayList<SortType>();
	private List<SortType> cuisineList = new ArrayList<SortType>();
	private List<SortType> orderByList = new ArrayList<SortType>();
	/**
	 * Empty means no filter; otherwise it holds the selected entry's value as text. city follows
	 * the same rule.
	 */
	private String type = "";
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cash_coupon_list);

		startProgressDialog();
		getSortDataThread();
		initViews();
		initData();
		setListener();
	}

	private void getCashCouponDataThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("shopid", "");
					paramMap.put("type", type);
					paramMap.put("city", city);
					Log.e("paramMap----->>>>", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_CASH_COUPON_LIST, paramMap);
					Log.e("cashCouponList----->>>>", result);
					// parsePromotionList never returns null, so an empty result is the only route
					// to 4098.
					list = parsePromotionList(result);

					if (list != null && list.size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(4099);
				}

			}
		}).start();

	}

	/**
	 * Builds one CashCoupon per element of "data" and returns an empty list for a non-SUCCESS
	 * status or an empty array.
	 */
	private List<CashCoupon> parsePromotionList(String result) throws Exception {
		List<CashCoupon> list = new ArrayList<CashCoupon>();
		JSONObject obj = new JSONObject(result);

		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");

			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					CashCoupon c = new CashCoupon(obj);
					list.add(c);
				}
				return list;
			}
		}
		return list;
	}

	private void setListener() {
		lvCashCoupon.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {

			}
		});

		lvCashCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down resets paging and sets refresh, so the handler replaces the rows
				// instead of appending them.
				mPage.setHasNextPage(true);
				mPage.resetPageState();
				mPage.setRefresh(true);
				initData();
			}

		});

		lvCashCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(CashCouponListActivity.this,
						CashCouponDetailActivity.class);
				// The pull-to-refresh list puts a header row at position 0, so position 1 maps to
				// index 0 of list.
				intent.putExtra("voucherlsh", list.get(position - 1).lsh);
				startActivity(intent);
			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The adapter is created and attached here, before any handler message can arrive.
	 */
	private void initViews() {

		noresult_id = (TextView) findViewById(R.id.noresult_id);
		lvCashCoupon = (PullToRefreshListView) findViewById(R.id.listview_cash_coupon_list);
		cashcouponadapter = new CashCouponAdapter(this);
		lvCashCoupon.setAdapter(cashcouponadapter);
		backLayout = (LinearLayout) findViewById(R.id.back_layout_cash_coupon_list);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view_cash_coupon_list);
	}

	/**
	 * 还有下一页时获取数据。
	 */
	private void initData() {
			if (mPage.hasNextPage()) {
				getCashCouponDataThread();
			}
	}

	/**
	 * Requests areas for the current city's LSH (empty when no city is set) and then cuisines; an
	 * exception in either request posts 8195. Only areaList decides between 8193 and 8194.
	 */
	public void getSortDataThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					HashMap<String, Object> areaMap = new HashMap<String, Object>();
					areaMap.put(
							"citycode",
							app.getCityInfo() != null ? app.getCityInfo()
									.getLSH() : "");
					// 获取商圈
					String areaResult = NetWorkUtil.getResponse(
							MethodName.GET_AREA_LIST, areaMap);
					// 获取菜系
					String cuisineResult = NetWorkUtil.getResponse(
							MethodName.GET_CUISINE_LIST,
							new HashMap<String, Object>());
					areaList = parseSortTypeList(areaResult);
					cuisineList = parseSortTypeList(cuisineResult);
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
	 * Same parsing rule as parsePromotionList, producing SortType items.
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
	 * Prepends a default entry with lsh -1 to each list, so choosing it clears that filter. If the
	 * sort fetch failed before assigning, each dropdown holds only that default entry.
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
		cuisineList.add(0, defaultType1);
		areaList.add(0, defaultType2);
		cuisineView = new CursineView(this, cuisineList);
		areaView = new CursineView(this, areaList);
		mViewArray.add(cuisineView);
		mViewArray.add(areaView);
		// add item title
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("商圈");
		mTextArray.add("菜系");
		mTextArray.add("排序");
		// init ExpandTabView
		expandTabView.setValue(mTextArray, mViewArray);
		// Each tab title starts as its view's current show text.
		expandTabView.setTitle(cuisineView.getShowText(), 0);
		expandTabView.setTitle(areaView.getShowText(), 1);

		cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {

			@Override
			public void getValue(String showText, int value) {
				onRefresh(cuisineView, showText);
				// The -1 default maps to an empty filter; any other value, e.g. 12, is sent as
				// "12".
				if (value == -1) {
					type = "";
				} else {
					type = String.valueOf(value);
				}
				// Resetting paging and setting refresh makes the new filter's results replace the
				// current rows.
				mPage.resetPageState();
				mPage.setRefresh(true);// 设置刷新
				initData();
			}
		});
		areaView.setOnSelectListener(new CursineView.OnSelectListener() {
			@Override
			public void getValue(String showText, int value) {
				onRefresh(areaView, showText);
				if (value == -1) {
					city = "";
				} else {
					city = String.valueOf(value);
				}
				mPage.resetPageState();
				mPage.setRefresh(true);// 设置刷新
				initData();
			}
		});
	}

	/**
	 * Fills orderByList with three fixed ordering choices whose lsh and seq are 1, 2 and 3.
	 */
	private void initOrderBy() {
		SortType byDistance = new SortType();
		byDistance.cName = "按距离排序";
		byDistance.lsh = 1;
		byDistance.seq = 1;
		orderByList.add(byDistance);
		SortType byRating = new SortType();
		byRating.cName = "按评分排序";
		byRating.lsh = 2;
		byRating.seq = 2;
		orderByList.add(byRating);
		SortType bySales = new SortType();
		bySales.cName = "按月售排序";
		bySales.lsh = 3;
		bySales.seq = 3;
		orderByList.add(bySales);
	}

	/**
	 * Closes the open dropdown and renames the matching tab only when the chosen text differs from
	 * its title.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}

	}

	/**
	 * Compares by identity and returns -1 for a view that is not among the tabs.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView)
				return i;
		}
		return -1;
	}

	/**
	 * Every message, sort messages included, closes the progress dialog and ends the
	 * pull-to-refresh animation first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			lvCashCoupon.onRefreshComplete();
			switch (msg.what) {
			case 4097:
				noresult_id.setVisibility(View.GONE);
				lvCashCoupon.setVisibility(View.VISIBLE);
				if (list != null && !list.isEmpty()) {
					if (cashcouponadapter == null) {
						mPage.setRefresh(false);
						cashcouponadapter = new CashCouponAdapter(
								CashCouponListActivity.this);
						lvCashCoupon.setAdapter(cashcouponadapter);
					} else {
						// Without refresh the new page is appended; with refresh the rows are
						// cleared, replaced and the flag is reset.
						if (!mPage.isRefresh()) {
							cashcouponadapter.addAll(list);
						} else {
							mPage.setRefresh(false);
							cashcouponadapter.clear();
							cashcouponadapter.addAll(list);
						}

						cashcouponadapter.notifyDataSetChanged();
					}
				} else {
					mPage.setHasNextPage(false);
				}
				break;
			case 4098:
				// The no-result message replaces the list only on the first page; later empty
				// pages just stop further paging.
				if (mPage.currentPage == 1) {
					noresult_id.setVisibility(View.VISIBLE);
					lvCashCoupon.setVisibility(View.GONE);

				}
				mPage.setHasNextPage(false);
				// list is empty here, so clearing and re-adding empties the visible rows.
				cashcouponadapter.clear();
				cashcouponadapter.addAll(list);
				cashcouponadapter.notifyDataSetChanged();
				break;
			case 8193:
				// initSort runs on all three sort outcomes, so the filter tabs appear even when
				// the fetch failed.
				initSort();
				break;
			case 8194:
				initSort();
				break;
			case 8195:
				initSort();
				break;
			}
		}

	};

}
