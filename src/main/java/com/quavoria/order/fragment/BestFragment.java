/*
 * Shows a pull-to-refresh, paged list of merchants that the user can filter by cuisine and
 * business area and sort through three drop-down tabs. Requests run on background threads that
 * call NetWorkUtil and post their outcome to a main-thread Handler as a message code. The handler
 * fills, appends to or clears the adapter and toggles the empty-result view. Filter ids and the
 * shared Page object are read by those threads when they build the request, so each change sets
 * them before starting a fetch. Tab contents come from a separate request for area and cuisine
 * lists, after which initSort builds the tabs and their listeners, and a city-change broadcast
 * restarts the list from the first page.
 */
package com.quavoria.order.fragment;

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
import com.quavoria.order.adapter.BestMerchantAdapter;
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

/**
 * 优选商家Fragment
 */
public class BestFragment extends BaseFragment implements View.OnClickListener{

    
    /**
     * Tab content views in tab order; getPositon finds a view's index here, so cuisine is 0, area
     * 1 and sort 2, matching the titles set in initSort.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private BestMerchantAdapter adapter;
    private PullToRefreshListView listView;
    private SharedPreferences preferences;

    private ExpandTabView expandTabView;
    private List<SortType> areaList = new ArrayList<SortType>();// 商圈列表
    private List<SortType> cuisineList = new ArrayList<SortType>();// 菜系列表
    private List<SortType> orderByList = new ArrayList<SortType>();// 排序列表

    private CursineView cuisineView;
    private CursineView areaView;
    private CursineView orderByView;
    /**
     * Each of the three filter ids is sent only when above zero; the default entries use -1, which
     * becomes an empty parameter.
     */
    private int cuisineId;// 菜系id
    private int areaid;// 商圈id
    private int orderBy;// 排序类型
    private OrderApplication app;
    
    private CityUpdateReceiver cityUpdateReceiver;

    private static final String CITY_UPDATE = "city_update";
    
    /**
     * Shared paging state: the current page, whether more pages exist, and whether the next
     * success replaces the list instead of appending to it.
     */
    private Page mPage = new Page();
    private int pageIndex = 1;
    private int pageCount = 10;
    private Merchant_result merchants;

    /**
     * Created without a Looper, so it posts to the thread that constructs the fragment, which lets
     * the worker threads hand their results to UI code.
     */
    private Handler handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    // A reply that arrives after the fragment left its activity changes nothing.
	    if (getActivity() == null) {
		return;
	    }
	    // Each request thread sends its own result with its message.
	    if (msg.obj != null) {
		merchants = (Merchant_result) msg.obj;
	    }
	    // Ends the pull-to-refresh indicator for every message, including the sort-data ones.
	    listView.onRefreshComplete();
	    switch (msg.what) {
	    case 4097:// 数据请求成功
		stopProgressDialog();
		noresult_id_best.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// merchants is the result this message brought, put in the field above on the main
		// thread.
		if (merchants.getData() != null && !merchants.getData().isEmpty()) {
		    if(adapter == null) {
			mPage.setRefresh(false);
			adapter = new BestMerchantAdapter(getActivity());
			listView.setAdapter(adapter);
		    }else{
			// The refresh flag chooses the mode: false appends a further page below the current
			// rows, and true (pull, filter change or city change) clears first, then resets the
			// flag so the next scroll page appends.
			if(!mPage.isRefresh()){
			    adapter.addAll(merchants.getData());
			}else{
			    mPage.setRefresh(false);
			    adapter.clear();
			    adapter.addAll(merchants.getData());
			}
			adapter.notifyDataSetChanged();
		    }
		} else {
		    // An empty data list here stops further paging requests through initData.
		    mPage.setHasNextPage(false);
		}
		break;
	    case 4098:// 分页加载无数据
		stopProgressDialog();
		
		// Only an empty first page shows the no-result view; an empty later page just ends paging
		// and keeps the rows already shown.
		if(mPage.currentPage==1){
		    noresult_id_best.setVisibility(View.VISIBLE);
		    listView.setVisibility(View.GONE);
		}
		mPage.setHasNextPage(false);
		adapter.addAll(merchants.getData());
		adapter.notifyDataSetChanged();
		break;
	    // Sent only by the filtered request, so the list is emptied even when earlier rows were
	    // shown.
	    case 12290:// 筛选后无数据
		stopProgressDialog();
		noresult_id_best.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		mPage.setHasNextPage(false);
		adapter.clear();
		adapter.addAll(merchants.getData());
		adapter.notifyDataSetChanged();
		
		break;
	    case 4099:// 数据请求失败
		stopProgressDialog();
		// A failed request leaves the rows already shown in place.
		ToastUtils.show(getActivity(), getResources().getString(R.string.network_exception));
		break;
	    // All three sort outcomes build the tabs, so if the area or cuisine request fails, the
	    // tabs still hold at least their default entries.
	    case 8193:// 商圈，菜系分类请求成功
		initSort();
		break;
	    case 8194:
		initSort();

		break;
	    case 8195:
		initSort();
		break;
	    default:
		break;
	    }
	}
    };
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.best_merchant_layout, container, false);
	app = (OrderApplication) getActivity().getApplication();
	// The receiver is registered by the first onCreateView only and unregistered in onDestroy; a
	// recreated view keeps it.
	if (cityUpdateReceiver == null) {
	    registerReceiver();
	}
	initViews(view);
	preferences = getActivity().getSharedPreferences("location", 0);
	startProgressDialog();
	// The first page and the tab data are fetched in separate threads; the list fetch uses the
	// filter fields as they stand.
	getDataThread();
	// A recreated view builds its tabs again from empty lists.
	mViewArray.clear();
	orderByList.clear();
	areaList.clear();
	cuisineList.clear();
	getSortDataThread();
	return view;
    }

    public void registerReceiver(){
	cityUpdateReceiver = new CityUpdateReceiver();
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction(CITY_UPDATE);
	getActivity().registerReceiver(cityUpdateReceiver, intentFilter);
    }
    
    private TextView noresult_id_best;

    private void initViews(View view) {
	noresult_id_best = (TextView) view.findViewById(R.id.noresult_id_best);
	listView = (PullToRefreshListView) view.findViewById(R.id.nearby_merchant_list);
	expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);
	adapter = new BestMerchantAdapter(getActivity());
	listView.setAdapter(adapter);
	listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
	    
	    @Override
	    public void onLastItemVisible() {
		// Reaching the last row asks mPage for the next page and appends it; initData sends
		// nothing once hasNextPage is false.
		mPage.nextValid();
		mPage.setRefresh(false);
		initData();
	    }
	});
	listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
	    
	    @Override
	    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull re-enables paging and restarts from the first page in replace mode, since an
		// earlier empty page may have cleared hasNextPage.
		mPage.setHasNextPage(true);
		mPage.resetPageState();
		mPage.setRefresh(true);
		initData();
	    }
	});
	
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // position is shifted by one because PullToRefreshListView counts its header as position 0.
		 Merchant m = adapter.getList().get(position - 1);
			Intent intent=new Intent(getActivity(), MerchantDetailPageActivity.class);
			intent.putExtra("shopid", m.getLSH());
			startActivity(intent);
	    }
	   
	});
    }
    /**
     * Runs after getSortDataThread has set areaList and cuisineList; it puts a default entry at
     * index 0 of each, fills the sort list, and attaches a view and a listener to each tab.
     */
    private void initSort() {
	 {
	    SortType defaultType1 = new SortType();
	    defaultType1.cName = "全部";
	    // -1 marks the "all" choice; the request threads send an empty id for it because only ids
	    // above zero are sent.
	    defaultType1.lsh = -1;
	    defaultType1.seq = 0;
	    
	    SortType defaultType2 = new SortType();
	    defaultType2.cName = "全市";
	    defaultType2.lsh = -1;
	    defaultType2.seq = 0;
	    
	    cuisineList.add(0, defaultType1);
	    areaList.add(0, defaultType2);
	    initOrderBy();
	    
	    cuisineView = new CursineView(getActivity(), cuisineList);

	    areaView = new CursineView(getActivity(), areaList);
	    
	    orderByView = new CursineView(getActivity(), orderByList);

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
	    
	    // 菜系
	    cuisineView.setOnSelectListener(new CursineView.OnSelectListener() {

		@Override
		public void getValue(String showText, int lsh) {
		    // Each listener updates its tab title, stores the chosen id, then fetches page one in
		    // replace mode; the id is set before the thread starts because the thread reads the
		    // field.
		    onRefresh(cuisineView, showText);
		    cuisineId = lsh;
		    mPage.resetPageState();
		    mPage.setRefresh(true);
		    getFilteredDataThread();
		}
	    });

	    // 商圈

	    areaView.setOnSelectListener(new CursineView.OnSelectListener() {

		@Override
		public void getValue(String showText, int lsh) {
		    onRefresh(areaView, showText);
		    areaid = lsh;
		    mPage.resetPageState();
		    mPage.setRefresh(true);
		    getFilteredDataThread();
		}
	    });
	    
	    // 排序

	    orderByView.setOnSelectListener(new CursineView.OnSelectListener() {

		@Override
		public void getValue(String showText, int lsh) {
		    onRefresh(orderByView, showText);
		    orderBy = lsh;
		    mPage.resetPageState();
		    mPage.setRefresh(true);
		    getFilteredDataThread();
		}
	    });
	}
    }
    
    @Override
    public void onDestroy() {
	super.onDestroy();
	// Pairs with the single registration made in onCreateView.
	getActivity().unregisterReceiver(cityUpdateReceiver);
    }
    
    /**
     * Sort codes 1 to 3 are sent as the seq parameter; the heading entry uses -1, so choosing it
     * sends an empty seq.
     */
    private void initOrderBy(){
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
     * 收起展开条目并更新对应标签的标题
     * 
     * @param view
     * @param showText
     */
    private void onRefresh(View view, String showText) {
	// Collapses the open drop-down before retitling; the current title is compared so that an
	// unchanged choice leaves the title alone.
	expandTabView.onPressBack();
	int position = getPositon(view);

	if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
	    expandTabView.setTitle(showText, position);
	}
    }

    /**
     * Matches by identity, not equals, and returns -1 for a view that is not one of the three tab
     * views, which onRefresh then ignores.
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
     * 该线程按筛选条件获取商户数据
     */
    private void getFilteredDataThread() {
	new Thread(new Runnable() {
	    @Override
	    public void run() {
		try {
		    HashMap<String, Object> paramMap = new HashMap<String, Object>();
		    // Worked example: areaid 7 sends "7", while areaid -1 or the initial 0 sends "".
		    paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
		    paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId + "" : "");
		
		    paramMap.put("seq", orderBy > 0 ? orderBy + "" : "");
		    paramMap.put("latitude", app.getLantitude());
		    paramMap.put("longitude", app.getLontitude());
		    paramMap.put("pageIndex", mPage.currentPage);
		    paramMap.put("pageCount", "10");
		    // With no city info, the city id is sent as an empty string.
		    paramMap.put("cityid", app.getCityInfo() != null ? app.getCityInfo().getLSH() : "");
		    Log.e("paramMap-----------", paramMap.toString()); 
		    String result = NetWorkUtil.getResponse(MethodName.GET_SHOP_LIST, paramMap);
		    Log.e("-----------", result);
		    Merchant_result merchants = new Merchant_result();
		    // Fills a Merchant_result from the JSON reply; a network, parse or copy exception goes
		    // to the catch and becomes message 4099.
		    merchants = (Merchant_result)ReflectUtil.copy(merchants.getClass(), new JSONObject(result));
		    if (merchants.getData() != null && merchants.getData().size() > 0) {
			handler.obtainMessage(4097, merchants).sendToTarget();
		    } else {
			// An empty filtered result uses 12290, which clears the list, unlike the 4098 sent by
			// getDataThread.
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
     * 该线程获取商户数据
     */
    private void getDataThread() {
	// Same request as getFilteredDataThread; only the empty-result code differs, and its 4098
	// keeps existing rows when a later page is empty.
	new Thread(new Runnable() {
	    @Override
	    public void run() {
		try {
		    HashMap<String, Object> paramMap = new HashMap<String, Object>();
		    paramMap.put("areaID", areaid > 0 ? areaid + "" : "");
		    paramMap.put("disgCartegoryID", cuisineId > 0 ? cuisineId + "" : "");
		
		    paramMap.put("seq", orderBy > 0 ? orderBy + "" : "");
		    paramMap.put("latitude", app.getLantitude());
		    paramMap.put("longitude", app.getLontitude());
		    paramMap.put("pageIndex", mPage.currentPage);
		    paramMap.put("pageCount", "10");
		    paramMap.put("cityid", app.getCityInfo() != null ? app.getCityInfo().getLSH() : "");
		    Log.e("paramMap-----------", paramMap.toString()); 
		    String result = NetWorkUtil.getResponse(MethodName.GET_SHOP_LIST, paramMap);
		    Log.e("-----------", result);
		    Merchant_result merchants = new Merchant_result();
		    merchants = (Merchant_result)ReflectUtil.copy(merchants.getClass(), new JSONObject(result));
		    if (merchants.getData() != null && merchants.getData().size() > 0) {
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
    
    public void getSortDataThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The area list is keyed by the current city; the cuisine list request takes
                    // no parameters.
                    HashMap<String, Object> areaMap = new HashMap<String, Object>();
                    System.out.println("citycode-->" + MainPageFragment.cityCode);
                    areaMap.put("citycode", app.getCityInfo() != null ? app.getCityInfo().getLSH() : "");
                    String areaResult = NetWorkUtil.getResponse(MethodName.GET_AREA_LIST, areaMap);
                    
                    String cuisineResult =  NetWorkUtil.getResponse(MethodName.GET_CUISINE_LIST, new HashMap<String, Object>());
                    // Replaces the list objects on this thread before the message is sent, so
                    // initSort works on the parsed lists.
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
     * Returns an empty list when status is not SUCCESS (ignoring case) or data is empty; a reply
     * that is not JSON throws to the caller, which then sends 8195.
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
	    } else {
		    return list;
	    }
	} else {
	    return list;
	}
    }
    
    /**
     * Used only by scroll and pull; filter and city changes call getFilteredDataThread directly
     * without checking hasNextPage.
     */
    private void initData(){
	if(mPage.hasNextPage()){
	    getDataThread();
	}
    }
    
    public void onBackPressed() {  
	if(expandTabView!=null){
	    // onPressBack reports whether a drop-down was open; the toast appears only when nothing
	    // was collapsed.
	    if(!expandTabView.onPressBack()){
		ToastUtils.show(getActivity(), "退出当前fragment");
	    }
	}else{
	    ToastUtils.show(getActivity(), "退出当前fragment");
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back_btn:
	    onBackPressed();
	    ToastUtils.show(getActivity(), "退出当前fragment");
	    break;
	}
    }
    
    /**
     * Registered on the activity for the city_update action only; each such broadcast reloads page
     * one in replace mode with the current filters and city.
     */
    public class CityUpdateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	       if(CITY_UPDATE.equals(action)){
		   mPage.resetPageState();
		   mPage.setRefresh(true);
		   getFilteredDataThread();
	       }
	}
	
    }
}
