/*
 * Loads the list shown on the first page of OnemainActivity's pager on a background thread and
 * shows it in a pull-to-refresh list. onCreateView builds the list and adapter, sets type to "1",
 * then starts the first fetch. Each fetch tags its reply message with a request number, and the
 * handler drops any reply that is not the latest, then either appends the data or, after a pull,
 * replaces the rows. Pulling down marks the page as a refresh and starts a new fetch.
 */
package com.quavoria.order.activity.onebuy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.adapter.ActivityAdapter;
import com.quavoria.order.base.BaseFragment;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.OneBuyList_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Page;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class RunningActivityfragment extends BaseFragment {
    private Context mcontext;
    private View mView;
    private PullToRefreshListView listView;
    private Page mPage = new Page();
    /**
     * Sent as the type parameter of every request; set to "1" before the first fetch starts.
     */
    private String type = "";
    private OrderApplication app;
    private ActivityAdapter activityAdapter;
    private OneBuyList_result onebuyList;
    /** The number of the latest request; a reply to an earlier one is dropped. */
    private int request;
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;
    private int memberCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.jiuyou, container, false);
        mcontext = getActivity();
        app = (OrderApplication) getActivity().getApplication();
        preference = getActivity().getSharedPreferences("memberAccount",
                Context.MODE_PRIVATE);
        memberCode = preference.getInt("code", 0);
        // initview must run before getDataThread, because the handler that takes the reply uses
        // listView and activityAdapter, which initview creates.
        initview();
        type = "1";
        getDataThread();
        initlistener();
        return mView;
    }

    /**
     * Created with no Looper argument while the fragment is built, so it runs on the main thread;
     * the worker's messages are therefore handled where the adapter and views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply overtaken by a later request (a pull during the first load), or one that
            // comes after the fragment has left its activity, is dropped.
            if (msg.arg1 != request || getActivity() == null) {
                return;
            }
            // Every reply kept, including 4098 for an empty list, ends the pull-to-refresh spinner
            // and the progress dialog. Only 4097 changes the list, so an empty result leaves the
            // old rows shown.
            listView.onRefreshComplete();
            stopProgressDialog();
            switch (msg.what) {
                case 4097:
                    onebuyList = (OneBuyList_result) msg.obj;
                    // The refresh flag, set by the pull listener, chooses between appending to the
                    // current rows and replacing them; clearing it here makes later replies append
                    // again.
                    if (!mPage.isRefresh()) {
                        // onebuyList is the result that came with this 4097.
                        activityAdapter.addAll(onebuyList.getData());
                    } else {
                        mPage.setRefresh(false);
                        activityAdapter.clear();
                        activityAdapter.addAll(onebuyList.getData());
                    }
                    activityAdapter.notifyDataSetChanged();
                    break;
                case 4099:
                    stopProgressDialog();
                    Toast.makeText(getActivity(), "亲，您的网络出现异常了！", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    // 获取数据线程
    private void getDataThread() {
        // The number is taken on the calling thread before the worker starts. Example: the first
        // load gets 1 and a pull during it gets 2, so the first reply arrives with arg1 1 against
        // request 2 and is dropped.
        final int id = ++request;
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("type", type);
                    Log.e("-----------", paramMap.toString());

                    String result = NetWorkUtil.getResponse(
                            MethodName.GET_ONEBUY_LIST, paramMap);
                    // This instance supplies only its class; the value returned by
                    // ReflectUtil.copy replaces it.
                    OneBuyList_result reply = new OneBuyList_result();
                    reply = (OneBuyList_result) ReflectUtil.copy(
                            reply.getClass(), new JSONObject(result));

                    Log.e("-----------", result);

                    // A null or empty data list is sent as 4098, so the handler never gets a 4097
                    // without rows.
                    if (reply.getData() != null
                            && reply.getData().size() > 0) {
                        handler.obtainMessage(4097, id, 0, reply).sendToTarget();
                    } else {
                        handler.obtainMessage(4098, id, 0).sendToTarget();
                    }

                } catch (Exception e) {
                    // Any failure in the request, the JSON parsing or the cast ends here and is
                    // reported as 4099 with the same request number.
                    e.printStackTrace();
                    handler.obtainMessage(4099, id, 0).sendToTarget();
                }
            }
        }).start();
    }

    private void initlistener() {

    }

    private void initview() {
        listView = (PullToRefreshListView) mView.findViewById(R.id.listView);
        activityAdapter = new ActivityAdapter(getActivity());
        listView.setAdapter(activityAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // setRefresh(true) makes the next kept 4097 reply clear the adapter before adding
                // rows.
                mPage.setHasNextPage(true);
                mPage.resetPageState();
                mPage.setRefresh(true);
                getDataThread();
            }
        });
    }
}
