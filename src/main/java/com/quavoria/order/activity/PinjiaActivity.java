/*
 * Lets the user rate a finished order. onCreate reads the orderlsh extra, then a background thread
 * fetches the order detail from MY_ORDER_DETAIL, and the main-thread handler adds one rating row
 * per dish to caipin_lin. Pressing confirm starts a second thread that posts the overall and
 * service ratings, the typed text and per-dish XML to MY_ORDER_PINJIA. Both threads report back
 * only through handler message codes. myOrderDetail_result is shared state: the submission reads
 * the shop and dish codes from it, so it depends on the detail load having finished.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.MyOrderDetail_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.view.MyRelaytivelayout;
import com.quavoria.order.view.MyRelaytivelayout1;

import java.util.HashMap;

/**
 * @Description: 商品订单评价
 */
public class PinjiaActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText edittext_id;
    private ImageView iv_back_setting;
    private Button btn_confirm_memberInfo_setting;
    private MyRelaytivelayout1 zongti_pinjia;
    private MyRelaytivelayout kouwei_pinjia;
    private MyRelaytivelayout fuwu_pinjia;
    private MyRelaytivelayout huanjing_pinjia;
    private LinearLayout caipin_lin;
    /**
     * Written by the loading thread and read on the main thread and by the submit thread; null
     * until the detail response has been parsed.
     */
    private MyOrderDetail_result myOrderDetail_result;
    /**
     * Parsed submit response; the handler reads its log text for the failure toast, so it is
     * assigned before code 8194 is sent.
     */
    private Chexiao_result result_pinjia;


    /**
     * Order key from the launching intent and the only parameter of the detail request.
     */
    private String orderlsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinjiaxml);
        // Read before initdata so the background request already sees it; a missing extra leaves
        // it null and puts null into the parameter map.
        orderlsh = getIntent().getStringExtra("orderlsh");
        initview();
        // Views must be bound before initdata, because the handler adds rows to caipin_lin once
        // the detail arrives.
        initdata();
        initlistener();
    }

    private void initview() {
        edittext_id = (EditText) findViewById(R.id.edittext_id);
        iv_back_setting = (ImageView) findViewById(R.id.iv_back_setting);
        btn_confirm_memberInfo_setting = (Button) findViewById(R.id.btn_confirm_memberInfo_setting);
        zongti_pinjia = (MyRelaytivelayout1) findViewById(R.id.zongti_pinjia);
        kouwei_pinjia = (MyRelaytivelayout) findViewById(R.id.kouwei_pinjia);
        fuwu_pinjia = (MyRelaytivelayout) findViewById(R.id.fuwu_pinjia);
        huanjing_pinjia = (MyRelaytivelayout) findViewById(R.id.huanjing_pinjia);
        caipin_lin = (LinearLayout) findViewById(R.id.caipin_lin);
        zongti_pinjia.setText("总体评价");
        kouwei_pinjia.setText("口味评价");
        fuwu_pinjia.setText("服务评价");
        huanjing_pinjia.setText("环境评价");

    }

    private void initdata() {
        // The dialog stays up until the handler receives a message, and every outcome of
        // getDataThread sends one.
        startProgressDialog();
        getDataThread();

    }

    private void initlistener() {
        iv_back_setting.setOnClickListener(this);
        btn_confirm_memberInfo_setting.setOnClickListener(this);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on that
     * thread and may touch views; the worker threads only send codes.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            // Every message, whatever its code, dismisses the progress dialog started by initdata
            // or by the confirm button.
            stopProgressDialog();
            switch (msg.what) {
                case 4097:
                    // Adds one rating row per ORDER entry in list order, so child i of caipin_lin
                    // matches entry i, which createEvaluationXml relies on; a null or empty list
                    // adds no rows.
                    if (myOrderDetail_result.getData().getORDER() != null && myOrderDetail_result.getData().getORDER().size() != 0) {
                        for (int i = 0; i < myOrderDetail_result.getData().getORDER().size(); i++) {
                            MyRelaytivelayout1 rela = new MyRelaytivelayout1(PinjiaActivity.this);
                            rela.findViewById(R.id.image_id).setVisibility(View.VISIBLE);
                            ImageLoaderHelper.displayRoundedImage("http://pics.example/UP_DCTDISHES_PIC/"
                                            + myOrderDetail_result.getData().getORDER().get(i).getGOODPIC(),
                                    (ImageView) rela.findViewById(R.id.image_id),
                                    4, 0);
                            ((TextView) rela.findViewById(R.id.text_name)).setText(myOrderDetail_result.getData().getORDER().get(i).getGOODNAME());
                            caipin_lin.addView(rela);
                        }
                    }
                    break;
                // The detail was parsed but carried no data: only the dialog is dismissed, and no
                // rows or message are shown.
                case 4098:
                    break;
                // Any exception in the loading thread, whether from the network call or from
                // parsing, ends here.
                case 4099:
                    ToastUtils.show(PinjiaActivity.this, getResources().getString(R.string.network_exception));
                    break;
                case 8193:
                    Toast.makeText(PinjiaActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    // Closes the screen after a successful submission.
                    finish();
                    break;
                case 8194:
                    // Shows the server's log text when the status is anything other than SUCCESS.
                    Toast.makeText(PinjiaActivity.this, result_pinjia.getLog(), Toast.LENGTH_SHORT).show();
                    break;
                case 8195:
                    ToastUtils.show(PinjiaActivity.this, getResources().getString(R.string.network_exception));
                    break;
            }
        }

        ;
    };

    /**
     * Builds the per-dish payload from the current rows. Each child's state becomes SETUP, and the
     * GOODCODE at the same index in ORDER becomes DISHCODE. For rows with states s1 and s2 and
     * dish codes a and b the result is
     * <XML><EVALUATEDETAILS><SETUP>s1</SETUP><DISHCODE>a</DISHCODE></EVALUATEDETAILS><EVALUATEDETAILS><SETUP>s2</SETUP><DISHCODE>b</DISHCODE></EVALUATEDETAILS></XML>.
     * With no rows nothing is appended.
     */
    private String createEvaluationXml() {
        StringBuffer buffer = new StringBuffer();
        if (caipin_lin.getChildCount() != 0) {
            buffer.append("<XML>");
            for (int i = 0; i < caipin_lin.getChildCount(); i++) {
                // The cast holds because the 4097 branch adds only MyRelaytivelayout1 rows to this
                // container.
                MyRelaytivelayout1 view = (MyRelaytivelayout1) caipin_lin.getChildAt(i);
                buffer.append("<EVALUATEDETAILS>");
                buffer.append("<SETUP>")
                        .append(view.getState())
                        .append("</SETUP>")
                        .append("<DISHCODE>")
                        .append(myOrderDetail_result.getData().getORDER().get(i).getGOODCODE())
                        .append("</DISHCODE>");
                buffer.append("</EVALUATEDETAILS>");
            }
            buffer.append("</XML>");
        }
        return buffer.toString();
    }

    /**
     * 多线程访问网络
     */
    private void getDataThread() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("orderlsh", orderlsh);
                    Log.e("parm-->", paramMap.toString());
                    String result = NetWorkUtil.getResponse(
                            MethodName.MY_ORDER_DETAIL, paramMap);
                    Log.e("result-->", result.toString());
                    // The new instance only supplies the class to ReflectUtil.copy, whose return
                    // value replaces it.
                    myOrderDetail_result = new MyOrderDetail_result();
                    myOrderDetail_result = (MyOrderDetail_result) ReflectUtil.copy(
                            myOrderDetail_result.getClass(), new JSONObject(result));
                    // Sends 4097 when data is present and 4098 otherwise; a failed request or a
                    // parse error throws, and the catch turns it into 4099.
                    if (myOrderDetail_result.getData() != null) {
                        handler.sendEmptyMessage(4097);
                    } else {
                        handler.sendEmptyMessage(4098);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(4099);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on a worker thread and reads the rating rows and text from there. If the detail has not
     * loaded yet, myOrderDetail_result or its data is null, the dereference throws, and the catch
     * sends 8195.
     */
    public void commet_pinjia() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("MEMBERCODE", memberCode);
                    paramMap.put("ORDERNO", myOrderDetail_result.getData().getSHOP().getORDERNO());
                    paramMap.put("SETUP", zongti_pinjia.getState());
                    paramMap.put("SERVERSETUP", fuwu_pinjia.getState());
                    paramMap.put("EVALUATE", edittext_id.getText().toString());
                    paramMap.put("SHOPID", myOrderDetail_result.getData().getSHOP().getLSH());
                    // Per-dish ratings travel as one XML string built from the rows the 4097
                    // branch created.
                    paramMap.put("EVALUATEDETAILS", createEvaluationXml());
                    Log.e("parm-->", paramMap.toString());
                    String result = NetWorkUtil.getResponse(
                            MethodName.MY_ORDER_PINJIA, paramMap);
                    Log.e("result-->", result.toString());
                    result_pinjia = new Chexiao_result();
                    result_pinjia = (Chexiao_result) ReflectUtil.copy(
                            result_pinjia.getClass(), new JSONObject(result));
                    // A null status throws here and is reported through the catch as 8195 rather
                    // than 8194.
                    if (result_pinjia != null
                            && result_pinjia.getStatus().equals("SUCCESS")) {
                        handler.sendEmptyMessage(8193);
                    } else {
                        handler.sendEmptyMessage(8194);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(8195);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_setting:
                PinjiaActivity.this.finish();
                break;
            case R.id.btn_confirm_memberInfo_setting:
                // The dialog is dismissed by whichever result code commet_pinjia sends.
                startProgressDialog();
                commet_pinjia();
                break;
            default:
                break;
        }
    }
}
