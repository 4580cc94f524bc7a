/*
 * Lists nearby merchants page by page and lets the user filter them by cuisine, area and sort
 * order. onCreate starts two worker threads: one fetches a merchant page using the current filter
 * fields, the other fetches the area and cuisine lists. Both report back through the handler. It
 * builds the filter tabs when the lists arrive, and when a page arrives it fills, appends to or
 * replaces the adapter rows. Scrolling to the last row asks for the next page, while
 * pull-to-refresh and each filter choice set mPage's refresh flag and restart at page 1.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.NearbyAdapter;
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

/***
 * 周边商家
 */
public class NearByMerchantActivity extends BaseActivity implements View.OnClickListener{
	
	private SharedPreferences preferences;
	/**
	 * Filter views in tab order: index 0 cuisine, 1 area, 2 sort; getPositon maps a view back to
	 * its tab by this order.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private PullToRefreshListView listView;
	private NearbyAdapter adapter;
private ExpandTabView expandTabView;

private CursineView cuisineView;
private CursineView areaView;
private CursineView orderByView;
private List<SortType> areaList = new ArrayList<SortType>();
private List<SortType> cuisineList = new ArrayList<SortType>();
private List<SortType> orderByList = new ArrayList<SortType>();
private Page mPage = new Page();//列表翻页逻辑处理

private Merchant_result merchants;
/**
 * 1-based page number sent with each request; the last-row listener raises it and every refresh
 * resets it to 1.
 */
private int pageIndex = 1;
private int pageCount = 10;
// 当前筛选：菜系、商圈、排序
private int cuisineId;
private int areaid;
/**
 * Starts at 1, the lsh given to the distance entry in initOrderBy.
 */
private int orderBy = 1;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_merchant_layout);
		initViews();
		// getDataThread's worker reads latitude and longitude from these preferences, so they are
		// assigned before that thread starts.
		preferences = getSharedPreferences("location", Context.MODE_PRIVATE);
		getDataThread();
		getSortDataThread();
	}

	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.scanning_btn).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.nearby_merchant_list);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageIndex rises on every call, but initData only fetches while mPage reports a
                // next page, and a 4098 message turns that off.
                pageIndex++;
                initData();
            }
        });
        
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				 mPage.setRefresh(true);
				 // Clearing here empties the last page received; there is none when the first load
				 // failed.
				 if (merchants != null && merchants.getData() != null) {
					 merchants.getData().clear();
				 }
		          pageIndex = 1;
		          initData();
			}
        	
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				  // The position is shifted by one because the pull-to-refresh list puts its header
				  // row at index 0, so the first merchant arrives as position 1.
				  Merchant m = adapter.getList().get(position-1);
				  Intent intent = new Intent(NearByMerchantActivity.this,MerchantDetailActivity.class);
				  intent.putExtra("detail", m);
				  startActivity(intent);
				  ToastUtils.show(NearByMerchantActivity.this, "即将进入商家信息页面！");
			}
		});
	}
	
	private void initSort(){
		SortType defaultType1 = new SortType();
		defaultType1.cName = "全部";
		defaultType1.lsh = -1;
		defaultType1.seq = 0;
		
		SortType defaultType2 = new SortType();
		defaultType2.cName = "全市";
		defaultType2.lsh = -1;
		defaultType2.seq = 0;
		
		// Index 0 holds the default entry, ahead of the server entries parsed in
		// getSortDataThread.
		cuisineList.add(0,defaultType1);
		areaList.add(0, defaultType2);
		initOrderBy();
		
		
		cuisineView = new CursineView(NearByMerchantActivity.this, cuisineList);
		areaView = new CursineView(NearByMerchantActivity.this, areaList);
		orderByView = new CursineView(NearByMerchantActivity.this, orderByList);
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
		// Each listener stores the chosen value in its filter field before calling onRefresh,
		// because getDataThread reads those fields when it builds the new request.
		cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {
			@Override
			public void getValue(String showText,int value) {
				cuisineId = value;
				onRefresh(cuisineView, showText);
			}
		});
		
		areaView.setOnSelectListener(new CursineView.OnSelectListener() {
			@Override
			public void getValue(String showText,int value) {
				areaid = value;
				onRefresh(areaView, showText);
				
			}
		});
		
		orderByView.setOnSelectListener(new CursineView.OnSelectListener() {
			@Override
			public void getValue(String showText,int value) {
				orderBy = value;
				onRefresh(orderByView, showText);
				
			}
		});
	}
	/**
	 * 排序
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
 * Closes the open filter popup and puts the chosen text on the tab that owns the view. It then
 * reloads from page 1 with the refresh flag set, so the handler replaces the rows instead of
 * appending.
 */
private void onRefresh(View view, String showText) {
		
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)){
			expandTabView.setTitle(showText, position);
		}
		// 按新的筛选从第一页重新加载
		mPage.setRefresh(true);
		pageIndex = 1;
		initData();
	}
	
	/**
	 * Matches by identity and returns -1 for a view not in mViewArray, in which case onRefresh
	 * leaves the titles alone.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Runs one merchant request on a worker thread and posts the outcome: 4097 with rows, 4098
	 * with an empty or missing list, and 4099 when the request or the parsing throws.
	 */
	private void getDataThread(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The "all" entries (lsh -1) are sent empty, meaning no filter.
					paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
					// For example, cuisineId 7 is sent as "7", while 0 or -1 fail the > 0 test and
					// are sent empty.
					paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId + "" : "");
					paramMap.put("seq", orderBy + "");
					paramMap.put("latitude", preferences.getString("latitude", ""));
					paramMap.put("longitude", preferences.getString("longitude", ""));
					paramMap.put("pageIndex", pageIndex);
					paramMap.put("pageCount", pageCount);
					String result = NetWorkUtil.getResponse(MethodName.GET_SHOP_LIST, paramMap);
					Log.e("-----------", result);
					Merchant_result merchants = new Merchant_result();
					// The first instance only supplies the class for ReflectUtil.copy; this thread's
					// own parsed result goes to the handler with its message, which puts it in the
					// field on the main thread.
					merchants = (Merchant_result) ReflectUtil.copy(merchants.getClass(), new com.quavoria.order.jsonparse.JSONObject(result));
					if(merchants.getData() ==null || merchants.getData().size() <= 0){
						handler.obtainMessage(4098, merchants).sendToTarget();
					}else{
						handler.obtainMessage(4097, merchants).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	

	
	/**
	 * Fetches the area list, then the cuisine list, on one worker thread and replaces both fields
	 * with the parsed results. Only a non-empty area list posts 8193, which builds the tabs. An
	 * empty area list posts 8194 and any exception posts 8195, and the handler has no case for
	 * either, so the tabs are not built then.
	 */
	public void getSortDataThread(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					//areaList
					HashMap<String, Object> areaMap = new HashMap<String, Object>();
					
					String areaResult = NetWorkUtil.getResponse(MethodName.GET_AREA_LIST, areaMap);
					String cuisineResult = NetWorkUtil.getResponse(MethodName.GET_CUISINE_LIST, new HashMap<String, Object>());
					
					areaList = parseSortTypeList(areaResult);
					cuisineList = parseSortTypeList(cuisineResult);
					if(areaList != null && areaList.size() > 0){
						handler.sendEmptyMessage(8193);
					}else{
						handler.sendEmptyMessage(8194);
					}
				}catch(Exception e){
					handler.sendEmptyMessage(8195);
				}
			}
		}).start();
	}
	
	
	/**
	 * Returns the entries of the "data" array when "status" equals SUCCESS ignoring case, and an
	 * empty list otherwise; malformed JSON throws to the caller.
	 */
	private List<SortType> parseSortTypeList(String result) throws Exception{
		List<SortType> list = new ArrayList<SortType>();
		JSONObject obj = new JSONObject(result);
		if(obj.optString("status").equalsIgnoreCase("SUCCESS")){
			JSONArray array = obj.getJSONArray("data");
			if(array != null && array.length() > 0){
				for(int i = 0; i < array.length();i++){
					obj = array.getJSONObject(i);
					SortType m = new SortType(obj);
					list.add(m);
				}
			}
		}
		return list;
	}
	
	/**
	 * Created with no looper argument on the activity's thread, so messages from both workers are
	 * handled where views may be touched. Any message carrying an object replaces the merchants
	 * field, so the field holds the last page received.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null) {
				merchants = (Merchant_result) msg.obj;
			}
			switch(msg.what){
			case 4097:
				listView.onRefreshComplete();
                if (merchants.getData() != null && !merchants.getData().isEmpty()) {
                    mPage.nextValid();
                    // The first page creates the adapter with its rows; later pages are appended, and
                    // after a refresh they replace the rows.
                    if (adapter == null) {
                    	mPage.setRefresh(false);
                    	adapter = new NearbyAdapter(NearByMerchantActivity.this);
                        listView.setAdapter(adapter);
                        adapter.addAll(merchants.getData());
                    }else {
	                    if (!mPage.isRefresh()) {
	                    	adapter.getList().addAll(merchants.getData());
	                    } else {
	                        mPage.setRefresh(false);
	                        adapter.clear();
	                       	adapter.addAll(merchants.getData());
	                    }
	                    adapter.notifyDataSetChanged();
                    }
                }else{
                    mPage.setHasNextPage(false);
                }
				break;
			case 4098:
				listView.onRefreshComplete();
				// An empty page ends paging, so later last-row scrolls fetch nothing until a
				// refresh.
				mPage.setHasNextPage(false);
				// 刷新（如换了筛选）没有商家时清空列表
				if (mPage.isRefresh() && adapter != null) {
					mPage.setRefresh(false);
					adapter.clear();
				}
				break;
			case 4099:
				// The refresh flag stays set here, so the next successful page still replaces the
				// rows instead of appending.
				listView.onRefreshComplete();
				ToastUtils.show(NearByMerchantActivity.this, getResources().getString(R.string.network_exception));
				break;
			case 8193:
				initSort();
				break;
			}
		};
		
	};
	
	/**
	 * Resets the page state before a refresh, then starts a request only while mPage reports a
	 * next page.
	 */
	private void initData() {
        if (mPage.isRefresh()) {
            mPage.resetPageState();
        }
        if (mPage.hasNextPage()) {
            getDataThread();
        }
    }
	 @Override
	 public void onBackPressed() {
		 // The back key first closes an open filter popup; the activity finishes only when
		 // onPressBack returns false or there is no tab view.
		 if (expandTabView != null) {
			 if (!expandTabView.onPressBack()) {
				 finish();
			 } 
		 }else {
			 finish();
		 }
		 
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// finish is called after onBackPressed either way, so this button always leaves, even
			// when a popup was open.
			onBackPressed();
			finish();
			break;

		default:
			break;
		}
	}
}
