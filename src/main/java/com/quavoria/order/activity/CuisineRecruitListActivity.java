/*
 * Shows a filterable list of job postings with three drop-down filter tabs (position, area,
 * salary) and pull-to-refresh. Every network call runs on its own thread and reports back only
 * through numeric codes sent to the handler, which updates the views on the thread that created
 * it. The filter tabs depend on an ordered chain: the position-menu request must succeed (4097)
 * before the salary request starts, and only a successful salary result (16385) builds the tabs
 * through initSort. The area request and the first job-list request run alongside that chain. Each
 * later job-list request reads the current parentcode, code, money and address fields.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.CuisineRecruitListAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.entity.Xinnzi_result;
import com.quavoria.order.entity.ZhaopinList_result;
import com.quavoria.order.fragment.MainPageFragment;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.modle.PositionMenu;
import com.quavoria.order.modle.SortType;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.widget.CursineView;
import com.quavoria.order.widget.CursineView_zhiwei;
import com.quavoria.order.widget.ExpandTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**招聘列表页面
 *
 */
public class CuisineRecruitListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up in initViews; button taps are handled through the shared onClick rather than these
     * fields.
     */
    private TextView tvJobNum;
    private Button btnApply;

    private ExpandTabView tabView;
    /**
     * Created only inside initSort, so they stay null until the salary data has arrived; the 8193
     * branch checks areaView for null for this reason.
     */
    private CursineView areaView, salaryView;
    private CursineView_zhiwei positionView;
    private PullToRefreshListView listview;
    private TextView noresult_id;
    /**
     * Assigned only on the handler thread from msg.obj; the worker thread builds its own local
     * copy.
     */
    private ZhaopinList_result zhaopinList_result;
    /**
     * Written by the salary worker thread just before it sends 16385, and read by the handler when
     * it handles that code.
     */
    private Xinnzi_result xinzi_result;

    /**
     * Handed to tabView.setValue while still empty; the tab titles are set one by one afterwards
     * with setTitle.
     */
    ArrayList<String> mTextArray;
    /**
     * Replaced as a whole by the area worker thread, and given a default first entry with lsh -1
     * inside initSort.
     */
    private List<SortType> areaList = new ArrayList<SortType>();
    private List<SortType> cuisineList = new ArrayList<SortType>();
    /**
     * Salary options: a default entry with lsh 0 followed by the server's entries, in server
     * order.
     */
    private List<SortType> orderByList = new ArrayList<SortType>();

    /**
     * Its order fixes the tab indices: 0 position, 1 area, 2 salary; getPositon relies on it.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private CuisineRecruitListAdapter adapter;
    /**
     * Its refresh flag tells the 12289 branch to clear the adapter before adding rows, and its
     * next-page flag decides whether initData sends a request.
     */
    private Page mPage = new Page();
    private List<Merchant> list = new ArrayList<Merchant>();
    private List<PositionMenu> allPostMenuList = new ArrayList<PositionMenu>();

    /**
     * Area code sent as AREACODE; empty means no area filter, and it is set to empty when the
     * chosen entry has lsh -1.
     */
    private String address = "";
    /**
     * Salary code sent as NEEDMONEY; empty when the chosen salary entry has lsh 0.
     */
    private String money = "";//要填的工资数据
    /**
     * Taken from the PARENTCODE intent extra and never changed; it is sent both to the
     * position-menu request and as FIRSTCODE.
     */
    private String  parentcode;
    /**
     * Starts as the CODE intent extra and is replaced when the user picks a position; sent as
     * POSTCODE.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before initData, because the result branches of the handler use
        // listview, noresult_id and adapter. The three requests then run in parallel, and each
        // result branch stops the progress dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuisine_recruit_list);
        parentcode = getIntent().getStringExtra("PARENTCODE");
        code = getIntent().getStringExtra("CODE");
        Log.e("parentcode++++code", parentcode+";;;;"+code);
        initViews();// 初始化视图
        startProgressDialog();
        initData();// 请求按钮对应数据
        getAllPostMenuThread();
        getSortDataThread();
        setListener();

    }

    /**
     * Returns an empty list when status is not SUCCESS (compared without case) or when data is
     * empty. Parse errors are thrown to the caller, which reports them as a failure code.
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
     * Loads the area filter entries; 8193 on a non-empty list, 8194 on an empty one, 8195 on any
     * exception. Only 8193 is handled.
     */
    public void getSortDataThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> areaMap = new HashMap<String, Object>();
                    System.out.println("citycode-->"+MainPageFragment.cityCode);
                    // The request uses the app's city info when it is present, and otherwise an
                    // empty citycode; the printed MainPageFragment.cityCode is not what is sent.
                    areaMap.put("citycode", app.getCityInfo()!=null?app.getCityInfo().getLSH():"");
                    String areaResult = NetWorkUtil.getResponse(MethodName.GET_AREA_LIST, areaMap);
                    areaList = parseSortTypeList(areaResult);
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
     * Loads the position menu for parentcode. Success (4097) is the only event that starts the
     * salary request, so if this request fails or returns nothing, the filter tabs are never
     * built.
     */
    private void getAllPostMenuThread() {
        new Thread() {
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("parentcode", parentcode);
                    String result = NetWorkUtil.getResponse(MethodName.GET_LIST_POST_MENU, paramMap);
                    Log.e("getDataThread Detail allpostMenuList---->", result);
                    // parseList gives an empty list rather than null on a non-SUCCESS status, so
                    // that case is sent as 4098.
                    allPostMenuList = parseList(result);
                    if (allPostMenuList == null || allPostMenuList.isEmpty())
                        handler.sendEmptyMessage(4098);
                    else {
                        handler.sendEmptyMessage(4097);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4099);
                }
            }
        }.start();
    }


    /**
     * Worker threads report only through message codes; the job list's result comes with 12289
     * in msg.obj. The UI and adapter are touched here, on the thread that created the handler.
     */
    private Handler handler = new Handler() {

        // Calling super first lets the default Handler dispatch run; the switch below then acts on
        // the message code.
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                //加载成功
                case 12289://数据
                    // The result travels in msg.obj so that each message carries the rows of the
                    // request that sent it.
                    zhaopinList_result = (ZhaopinList_result) msg.obj;
                    stopProgressDialog();
                    listview.onRefreshComplete();
                    noresult_id.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // The worker thread sends 12289 only with non-empty data, so rows normally
                    // reach the adapter branch.
                    if (zhaopinList_result.getData() == null || zhaopinList_result.getData().isEmpty()) {
                        mPage.setHasNextPage(false);
                    } else {
                        if (adapter == null) {
                            mPage.setRefresh(false);
                            adapter = new CuisineRecruitListAdapter(CuisineRecruitListActivity.this);
                            listview.setAdapter(adapter);
                        } else {
                            // A filter change or pull-to-refresh sets refresh to true, so the old
                            // rows are cleared before the new ones are added. Without it, new rows
                            // are appended as for a further page.
                            if (mPage.isRefresh()) {
                                mPage.setRefresh(false);
                                adapter.clear();
                                adapter.addAll(zhaopinList_result.getData());
                            } else {
                                adapter.addAll(zhaopinList_result.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

                //加载失败
                case 12290://数据
                    stopProgressDialog();
                    // The no-result view replaces the list only on the first page, although the
                    // adapter is cleared in either case.
                    if (mPage.currentPage == 1) {
                        noresult_id.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                    listview.onRefreshComplete();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    break;

                //加载失败
                case 12291://数据
                    // Any exception in the job-list request ends here and always shows the
                    // no-result view, whatever page is current.
                    stopProgressDialog();
                    listview.onRefreshComplete();
                    noresult_id.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    break;

                // 区域加载成功
                case 8193:
                    // Passes the newly loaded list to the area tab only if initSort has already
                    // built it.
                    if (areaView != null) {
                        areaView.setList(areaList);
                    }
                    break;


                // 薪资加载成功
                case 16385:
                    stopProgressDialog();

                    // Puts the salary title entry first, with lsh 0 so that choosing it clears the
                    // money filter. The server entries follow in the order received.
                    SortType defaultType2 = new SortType();
                    defaultType2.cName = "薪资";
                    defaultType2.lsh = 0;
                    defaultType2.seq = -1;
                    orderByList.add(defaultType2);

                    for (int i = 0; i < xinzi_result.getData().size(); i++) {
                        SortType type = new SortType();
                        type.cName = xinzi_result.getData().get(i).getNEEDMONEY();
                        // CODE and SEQ must hold decimal integers, because they are parsed with
                        // Integer.parseInt here on the handler thread.
                        type.lsh = Integer.parseInt(xinzi_result.getData().get(i).getCODE());
                        type.seq = Integer.parseInt(xinzi_result.getData().get(i).getSEQ());
                        orderByList.add(type);
                    }

                    /**  初始化筛选栏  **/
                    initSort();

                    // Sets the position tab title to the post whose code equals the intent's code.
                    // For example, with code "12" and a menu entry whose code is 12, the tab shows
                    // that entry's postName. The loop has no break, so when codes repeat the last
                    // match decides the title.
                    for (int i = 0; i < allPostMenuList.size(); i++) {
                        if (String.valueOf(allPostMenuList.get(i).code).equals(code)){
                            onRefresh(positionView, allPostMenuList.get(i).postName);
                        }
                    }
                    break;
                // On empty or failed salary data, only the dialog is closed, so the filter tabs
                // stay unbuilt.
                case 16386:
                    stopProgressDialog();
                    break;
                case 16387:
                    stopProgressDialog();
                    break;

                // 职位加载成功后再加载薪资
                case 4097:
                    // Starting the salary request here ensures allPostMenuList is filled before
                    // initSort builds the position tab from it.
                    getXinziDataThread();
                    break;


                default:
                    break;
            }
        }

    };

    /**  薪资  **/
    private void getXinziDataThread() {
        // Sends an empty parameter map. The result is copied into the xinzi_result field via
        // ReflectUtil.copy, and the field must be set before 16385 is sent, because the handler
        // reads it then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    Log.e("-----------", paramMap.toString());
                    String result = NetWorkUtil.getResponse(MethodName.GET_XINZI_DETAIL, paramMap);
                    xinzi_result = new Xinnzi_result();
                    xinzi_result = (Xinnzi_result) ReflectUtil.copy(xinzi_result.getClass(), new JSONObject(result));
                    Log.e("-----------", result);
                    if (xinzi_result.getData() == null || xinzi_result.getData().size() <= 0)
                        handler.sendEmptyMessage(16386);
                    else
                        handler.sendEmptyMessage(16385);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(16387);
                }
            }
        }).start();
    }


    /**  加载职位、区域、薪资筛选  **/
    private void initSort() {
        // Adds the title entries at index 0 of the lists, builds one view per filter, and
        // registers each view's selection listener. Every listener updates its tab title, maps the
        // chosen text to a filter value, resets paging with refresh on, and asks for the list
        // again.
        SortType defaultType1 = new SortType();
        defaultType1.cName = "职位";
        defaultType1.lsh = -1;
        defaultType1.seq = 0;
        SortType defaultType2 = new SortType();
        defaultType2.cName = "区域";
        defaultType2.lsh = -1;
        defaultType2.seq = 0;

        // cuisineList is not passed to any filter view; positionView is built from
        // allPostMenuList.
        cuisineList.add(0, defaultType1);
        areaList.add(0, defaultType2);


        //查找职位
        positionView = new CursineView_zhiwei(this, allPostMenuList);
        //区域
        areaView = new CursineView(this, areaList);
        //薪资
        salaryView = new CursineView(this, orderByList);


        // The adding order must match the title indices 0, 1 and 2 used just below.
        mViewArray.add(positionView);
        mViewArray.add(areaView);
        mViewArray.add(salaryView);

        mTextArray = new ArrayList<String>();

        tabView.setValue(mTextArray, mViewArray);
        tabView.setTitle(positionView.getShowText(), 0);
        tabView.setTitle(areaView.getShowText(), 1);
        tabView.setTitle(salaryView.getShowText(), 2);

        // 查找职位
        positionView.setOnSelectListener(new CursineView_zhiwei.OnSelectListener() {
            @Override
            public void getValue(String showText, int value) {

                // Selections are matched by display text. The loop has no break, so if two post
                // names are equal, the last one's code wins.
                onRefresh(positionView, showText);

                for (int i = 0; i < allPostMenuList.size(); i++) {
                    if (showText.equals(allPostMenuList.get(i).postName)) {
                        code = String.valueOf(allPostMenuList.get(i).code);
                    }
                }
                // Refresh is set so that the 12289 branch replaces the old rows instead of
                // appending to them.
                mPage.resetPageState();
                mPage.setRefresh(true);
                initData();
            }
        });

        //区域
        areaView.setOnSelectListener(new CursineView.OnSelectListener() {
            @Override
            public void getValue(String showText, int value) {
                onRefresh(areaView, showText);

                for (int i = 0; i < areaList.size(); i++) {
                    if (showText.equals(areaList.get(i).cName)) {
                        // The area title entry added in initSort has lsh -1, so choosing it clears
                        // the area filter.
                        if (areaList.get(i).lsh == -1)
                            address = "";
                        else
                            address = String.valueOf(areaList.get(i).lsh);

                    }
                }
                mPage.resetPageState();
                mPage.setRefresh(true);
                initData();

            }
        });

        //薪资
        salaryView.setOnSelectListener(new CursineView.OnSelectListener() {
            @Override
            public void getValue(String showText, int value) {
                onRefresh(salaryView, showText);

                // Like the area loop, this matches on cName and lets the last equal name decide;
                // an lsh of 0 marks the salary title entry.
                for (int i = 0; i < orderByList.size(); i++) {
                    if (showText.equals(orderByList.get(i).cName)) {
                        if (orderByList.get(i).lsh == 0)
                            money = "";
                        else
                            money = String.valueOf(orderByList.get(i).lsh);

                    }
                }
                mPage.resetPageState();
                mPage.setRefresh(true);
                initData();
            }
        });
    }

    /**
     * Closes the open drop-down, then renames the tab that belongs to the view, but only if the
     * view is found and the text differs.
     */
    private void onRefresh(View view, String showText) {
        tabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !tabView.getTitle(position).equals(showText)) {
            tabView.setTitle(showText, position);
        }

    }

    /**
     * Compares by reference, so only the exact view objects stored in mViewArray match; any other
     * view gives -1.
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
     * Fills orderByList with a fixed set of salary ranges whose lsh values 13 to 25 would become
     * NEEDMONEY through the salary listener. seq runs from 0 for the title entry up to 13.
     */
    private void initOrderBy() {

        SortType t1 = new SortType();
        t1.cName = "薪资";
        t1.lsh = 0;
        t1.seq = 0;
        orderByList.add(t1);

        SortType t2 = new SortType();
        t2.cName = "1000以下";
        t2.lsh = 13;
        t2.seq = 1;
        orderByList.add(t2);

        SortType t3 = new SortType();
        t3.cName = "1000-1500";
        t3.lsh = 14;
        t3.seq = 2;
        orderByList.add(t3);

        SortType t4 = new SortType();
        t4.cName = "1500-2000";
        t4.lsh = 15;
        t4.seq = 3;
        orderByList.add(t4);

        SortType t5 = new SortType();
        t5.cName = "2000-3000";
        t5.lsh = 16;
        t5.seq = 4;
        orderByList.add(t5);

        SortType t6 = new SortType();
        t6.cName = "3000-4000";
        t6.lsh = 17;
        t6.seq = 5;
        orderByList.add(t6);

        SortType t7 = new SortType();
        t7.cName = "4000-5000";
        t7.lsh = 18;
        t7.seq = 6;
        orderByList.add(t7);

        SortType t8 = new SortType();
        t8.cName = "5000-7000";
        t8.lsh = 19;
        t8.seq = 7;
        orderByList.add(t8);

        SortType t9 = new SortType();
        t9.cName = "7000-9000";
        t9.lsh = 20;
        t9.seq = 8;
        orderByList.add(t9);

        SortType t10 = new SortType();
        t10.cName = "9000-12000";
        t10.lsh = 21;
        t10.seq = 9;
        orderByList.add(t10);

        SortType t11 = new SortType();
        t11.cName = "12000-15000";
        t11.lsh = 22;
        t11.seq = 10;
        orderByList.add(t11);

        SortType t12 = new SortType();
        t12.cName = "15000-20000";
        t12.lsh = 23;
        t12.seq = 11;
        orderByList.add(t12);

        SortType t13 = new SortType();
        t13.cName = "20000-30000";
        t13.lsh = 24;
        t13.seq = 12;
        orderByList.add(t13);

        SortType t14 = new SortType();
        t14.cName = "30000以上";
        t14.lsh = 25;
        t14.seq = 13;
        orderByList.add(t14);
    }

    /**
     * Same steps as parseSortTypeList, except that each array element becomes a PositionMenu.
     */
    protected List<PositionMenu> parseList(String result) throws Exception {
        List<PositionMenu> list = new ArrayList<PositionMenu>();
        JSONObject obj = new JSONObject(result);
        if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
            JSONArray array = obj.getJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    PositionMenu c = new PositionMenu(obj);
                    list.add(c);
                }
                return list;
            }
        }
        return list;
    }

    /**
     * Sends 12289 with the parsed result when it has rows, 12290 when it is empty, and 12291 on
     * any exception in the request or in parsing.
     */
    private void getDataThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    // POSTNAME and WELFARE are always sent empty; the other four fields come from
                    // the current filter state.
                    paramMap.put("FIRSTCODE", parentcode);
                    paramMap.put("POSTCODE", code);
                    paramMap.put("POSTNAME", "");
                    paramMap.put("NEEDMONEY", money);
                    paramMap.put("WELFARE", "");//福利
                    paramMap.put("AREACODE", address);
                    Log.e("-----------", paramMap.toString());

                    String result = NetWorkUtil.getResponse(MethodName.GET_WORKS_LIST, paramMap);
                    // This request's own result, handed to the handler with 12289, so an
                    // overlapping request cannot replace it before the handler reads it.
                    ZhaopinList_result zhaopinList_result = new ZhaopinList_result();
                    zhaopinList_result = (ZhaopinList_result) ReflectUtil.copy(zhaopinList_result.getClass(), new JSONObject(result));
                    Log.e("-----------", result);
                    if (zhaopinList_result.getData() == null || zhaopinList_result.getData().size() <= 0)
                        handler.sendEmptyMessage(12290);
                    else
                        handler.sendMessage(handler.obtainMessage(12289, zhaopinList_result));
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(12291);
                }
            }
        }).start();
    }

    /**
     * The adapter is created here, before any request, so the handler branches that clear or add
     * rows always find it set.
     */
    private void initViews() {
        noresult_id = (TextView) findViewById(R.id.noresult_id);
        tabView = (ExpandTabView) findViewById(R.id.expandtab_view_cuisine_recruit_list);
        listview = (PullToRefreshListView) findViewById(R.id.listview_cuisine_recruit_list);
        adapter = new CuisineRecruitListAdapter(CuisineRecruitListActivity.this);
        listview.setAdapter(adapter);
        tvJobNum = (TextView) findViewById(R.id.tv_jobNum_cuisine_recruit_list);
        findViewById(R.id.btn_apply_job_cuisine_recruit_list).setOnClickListener(this);
        findViewById(R.id.faBu_layout_cuisine_recruit_list).setOnClickListener(this);
        findViewById(R.id.back_layout_cuisine_recruit_list).setOnClickListener(this);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sets the next-page flag to true first, so initData always sends a request on a
                // pull, even after an empty page.
                mPage.setHasNextPage(true);
                mPage.resetPageState();
                mPage.setRefresh(true);
                initData();
            }
        });


    }

    /**
     * Sends no request while mPage reports there is no next page.
     */
    private void initData() {
        if (mPage.hasNextPage()) {
            getDataThread();
        }
    }

    private void setListener() {

    }

    /**
     * Back closes this screen. The other two buttons open the resume and detail screens without
     * any extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout_cuisine_recruit_list:
                finish();
                break;
            case R.id.faBu_layout_cuisine_recruit_list://创建简历
                Intent intent_fabu = new Intent(CuisineRecruitListActivity.this, CreateResumeActivity.class);
                startActivity(intent_fabu);
                break;
            case R.id.btn_apply_job_cuisine_recruit_list://申请职位
                Intent intent = new Intent(CuisineRecruitListActivity.this, CuisineRecruitDetailActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
