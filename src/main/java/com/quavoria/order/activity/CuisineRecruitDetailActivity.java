/*
 * Shows one job posting's details and lets the user call or text its contact or apply for it.
 * onCreate reads the posting id from the launching intent, then a worker thread fetches the detail
 * and the welfare list, parses each into a result object and posts a numeric message to a
 * main-thread Handler, which fills the text views, the image and the welfare grid, or shows a
 * network-error toast. When a member code is stored, Apply starts a second worker thread that
 * submits the first detail record's key with that code, and the handler reports the outcome. The
 * result fields are written by the worker threads and read by the handler only after the matching
 * message is posted.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.CuisineRecruitListAdapter;
import com.quavoria.order.adapter.WelfareAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.CommitWork_result;
import com.quavoria.order.entity.Welfare_result;
import com.quavoria.order.entity.WorkDetail_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.ExpandTabView;
import com.quavoria.order.widget.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * 招聘/职业详情
 *
 */
public class CuisineRecruitDetailActivity extends BaseActivity implements
		OnClickListener {
	private TextView tvJobNum, name_title_id;
	private PullToRefreshListView listview;
	private CuisineRecruitListAdapter adapter;

	private ExpandTabView tabView;
	private MyGridView welfare_list;
	private WelfareAdapter welfareadapter;
	private String id;
	private Button btnApply;

	private WorkDetail_result workDetail_result;
	private Welfare_result welfare_result;
	private CommitWork_result commitWork_result;
	private SharedPreferences preferences;
	private int memberCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cuisine_recruit_detail);
		// A member code of 0 means not logged in. The apply button reads it again, so a login
		// made later is seen.
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		memberCode = preferences.getInt("code", 0);
		
		// initViews must run before initData, because the handler fills name_title_id and
		// welfareadapter, which are created there.
		initViews();
		initData();
		setListener();

	}

	private void initViews() {
		// The posting key comes from the "id" extra; if it is absent, null is sent as the "code"
		// parameter.
		id = getIntent().getStringExtra("id");
		name_title_id = (TextView) findViewById(R.id.name_title_id);
		welfare_list = (MyGridView) findViewById(R.id.welfare_list);
		welfareadapter = new WelfareAdapter(this);
		welfare_list.setAdapter(welfareadapter);
		findViewById(R.id.back_layout_cuisine_recruit_detail)
				.setOnClickListener(this);
	}

	private void initData() {
		// Each message the handler gets calls stopProgressDialog, so a successful load calls it
		// twice, once for the detail message and once for the welfare message.
		startProgressDialog();
        getDataThread();
		
	}

	private void getDataThread() {
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("code", id);
					Log.e("-----------", paramMap.toString());
					// Both requests run one after the other on this thread; the welfare request is
					// made before the detail reply is parsed.
					String result = NetWorkUtil.getResponse(
							MethodName.GET_WORKDETAIL, paramMap);
					String welfareJson = NetWorkUtil.getResponse(
							MethodName.GET_WORKREQUEAR,
							new HashMap<String, Object>());
					Log.e("-----------", result);

					// These instances are used only for getClass(); ReflectUtil.copy's return
					// value then replaces each field.
					workDetail_result = new WorkDetail_result();
					welfare_result = new Welfare_result();

					welfare_result = (Welfare_result) ReflectUtil.copy(
							welfare_result.getClass(),
							new JSONObject(welfareJson));

					// If either request or either parse throws, control jumps to the catch, so
					// neither the detail message nor the welfare message is sent, only 4099.
					workDetail_result = (WorkDetail_result) ReflectUtil.copy(
							workDetail_result.getClass(),
							new JSONObject(result));
					// 4097: detail loaded, 4098: no detail
					if (null != workDetail_result.getData()
							&& workDetail_result.getData().size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
					// 8193: welfare list loaded, 8194: no welfare data
                    if (null != welfare_result.getData()
                            && welfare_result.getData().size() > 0)
                        {
                            handler.sendEmptyMessage(8193);

                        } else
                        {
                            handler.sendEmptyMessage(8194);
                        }

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}

		}).start();
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main thread's looper; view updates in handleMessage therefore run on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 4098 and 8194 have no case below, so for them the only effect is closing the
			// progress dialog.
			stopProgressDialog();
			switch (msg.what) {
			// Only reached after the worker has assigned workDetail_result and checked that its
			// data list is non-empty, so get(0) here has a record.
			case 4097:
				name_title_id.setText(workDetail_result.getData().get(0)
						.getSHOPNAME());
				((TextView) findViewById(R.id.tv_posistion_name_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getPOSTNAME());
				((TextView) findViewById(R.id.tv_salary_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getNEEDMOEYNAME());
				((TextView) findViewById(R.id.tv_date_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0).getOPDATE());
				((TextView) findViewById(R.id.tv_companyName_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getSHOPNAME());
				((TextView) findViewById(R.id.tv_jobLocation_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getCITYNAME()
								+ ","
								+ workDetail_result.getData().get(0).getCNAME());
				((TextView) findViewById(R.id.tv_positionName_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getPOSTNAME());
				((TextView) findViewById(R.id.tv_requirement_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getEDUCATIONNAME());
				((TextView) findViewById(R.id.tv_contacts_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getCONNPERSON());
				((TextView) findViewById(R.id.tv_contactsPhone_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0).getPHONE());
				((TextView) findViewById(R.id.tv_jobDescription1_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getPOSTDESIGN());
				((TextView) findViewById(R.id.tv_companyDescription_cuisine_recruit_detail))
						.setText(workDetail_result.getData().get(0)
								.getCOMPDESIGN());
				// The image URL is a fixed prefix followed by the record's PIC value.
				ImageLoaderHelper.displayRoundedImage(
						"http://www.jobs-images.example/UP_DCTTALENTPOST_PIC/"
								+ workDetail_result.getData().get(0).getPIC(),
						((ImageView) findViewById(R.id.iv_merchant_image_cuisine_recruit_detail)),
						4, 0);
				break;
            
            case 8193:
                // addAll appends, so running the load again would add the same entries a second
                // time.
                welfareadapter.addAll(welfare_result.getData());
                welfareadapter.notifyDataSetChanged();
                break;
            case 4099:
				ToastUtils.show(CuisineRecruitDetailActivity.this, getResources()
						.getString(R.string.network_exception));
				break;
			case 12291:
				ToastUtils.show(CuisineRecruitDetailActivity.this, getResources()
						.getString(R.string.network_exception));
				break;
			case 12290:
				// The server's log text is shown as is when the status is anything other than
				// "SUCCESS".
				ToastUtils.show(CuisineRecruitDetailActivity.this,
						commitWork_result.getLog());
				// Only this exact log text also opens MyResumeActivity; any other rejection just
				// shows the toast.
				if((commitWork_result.getLog()).equals("请新建简历!")){
					Intent inte = new Intent(CuisineRecruitDetailActivity.this,MyResumeActivity.class);
					startActivity(inte);
				}
				break;
			case 12289:
				ToastUtils.show(CuisineRecruitDetailActivity.this, "申请成功!");
				break;

			}
		};
	};

	private void setListener() {
		findViewById(R.id.phone_layout_cuisine_recruit_detail)
				.setOnClickListener(this);
		findViewById(R.id.message_layout_cuisine_recruit_detail)
				.setOnClickListener(this);
		findViewById(R.id.btn_apply_job).setOnClickListener(this);

	}
	
	/**
	 * Assumes the detail has loaded: if workDetail_result is still null or its data list is empty,
	 * the get(0) below throws, the catch sends 12291 and the user sees the network-error toast.
	 */
	private void CommitThread() {
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The application uses the first record's getEn() value as "CODE", which may
					// differ from the id extra used to fetch the detail.
					paramMap.put("CODE", workDetail_result.getData().get(0).getEn());
					paramMap.put("MEMBERCODE", memberCode);
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.COMMITWORK, paramMap);
					
					Log.e("-----------", result.toString());

					commitWork_result = new CommitWork_result();

					
					commitWork_result = (CommitWork_result) ReflectUtil.copy(
							commitWork_result.getClass(),
							new JSONObject(result));
					Log.e("-----------", paramMap.toString());
					// 12289: applied, 12290: rejected by server, 12291: request failed
					if (commitWork_result.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(12289);
					} else {
						handler.sendEmptyMessage(12290);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(12291);
				}
			}

		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_cuisine_recruit_detail:
			finish();
			break;
		// This case and the SMS case below do nothing until the detail has loaded, which avoids an
		// index error on an empty list.
		case R.id.phone_layout_cuisine_recruit_detail:
			// 拨打电话
			if (workDetail_result == null || workDetail_result.getData() == null || workDetail_result.getData().isEmpty()) break;
			// ACTION_CALL places the call straight away instead of opening the dialer, so it needs
			// the CALL_PHONE permission.
			Intent intent_phone = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + workDetail_result.getData().get(0).getPHONE()));
			startActivity(intent_phone);

			break;
		case R.id.message_layout_cuisine_recruit_detail:
			// 发短信
			if (workDetail_result == null || workDetail_result.getData() == null || workDetail_result.getData().isEmpty()) break;
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the contact
			// phone.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("smsto:" + workDetail_result.getData().get(0).getPHONE()));
			startActivity(sendIntent);
			break;
		case R.id.btn_apply_job:
			// 申请
			memberCode = preferences.getInt("code", 0);
			// Without a stored member code the user is sent to LoginActivity1 and no progress
			// dialog or request is started.
			if(memberCode==0){
				Intent intent_login = new Intent(
						CuisineRecruitDetailActivity.this, LoginActivity1.class);
				startActivity(intent_login);
			}else{
			// The dialog shown here is closed by the handler when CommitThread posts its result
			// message.
			startProgressDialog();
			CommitThread();
			}
			break;
		}
	}
}
