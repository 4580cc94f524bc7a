/*
 * Shows the member's personal-centre screen, switching between a logged-out and a logged-in layout
 * based on the member code read from the "memberAccount" preferences, where 0 sends every
 * protected action to the login screen. On creation it binds the views, starts a background fetch
 * of member info, and registers a receiver for "login" and "update" broadcasts, which onDestroy
 * unregisters. Worker threads for the member-info fetch and the sign-in request parse the JSON
 * reply into a result field and post a message code to the handler, which updates the views on the
 * main thread. Clicks on menu rows open the matching activity, and the settings screen is started
 * for a result so onActivityResult can refresh the nickname, layout and avatar.
 */
package com.quavoria.order.fragment;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.activity.LoginActivity1;
import com.quavoria.order.activity.MyBoxActivity;
import com.quavoria.order.activity.MyCashCouponActivity;
import com.quavoria.order.activity.MyCouponActivity;
import com.quavoria.order.activity.MyOrderActivity;
import com.quavoria.order.activity.MyResumeActivity;
import com.quavoria.order.activity.MyTuangouActivity;
import com.quavoria.order.activity.SettingActivity;
import com.quavoria.order.base.BaseFragment;
import com.quavoria.order.common.Constant;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.MemberSettingInfo_result;
import com.quavoria.order.entity.Qiandao_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.HashMap;

/**
 * 个人中心
 */
public class SelfFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Action strings used both to build the receiver's filter and to tell the actions apart in
	 * onReceive, so senders must broadcast these exact strings.
	 */
	private static final String LOGIN="login";
	private static final String UPDATE="update";
	/**
	 * Message codes posted by the sign-in thread; the handler has cases only for the succeed and
	 * fail codes.
	 */
	private static final int QIANDAO_INFO_SUCCEED = 4097;
	private static final int QIANDAO_INFO_FAIL = 4098;
	private static final int QIANDAO_INFO_EXCEPTION = 4099;
	/**
	 * Message codes posted by the member-info thread; only the succeed code has its own case in
	 * the handler.
	 */
	private static final int GET_MEMBER__SUCCEED = 8193;
	private static final int GET_MEMBER__FAIL = 8194;
	private static final int GET_MEMBER__EXCEPTION = 8195;
	/**
	 * Kept as a field so the receiver and onActivityResult can reread "code" after login state
	 * changes elsewhere.
	 */
	private SharedPreferences preferences;
	/**
	 * Defaults to 0 when the preferences hold no "code" key; it is read by the worker threads when
	 * building their requests.
	 */
	private int memberCode;
	private RelativeLayout notLoginLayout, myPersonalLayout;//个人中心未登录布局、已登录布局
	private TextView tvNick,kbi_text,tv_qiandao;//昵称、K币、签到
	private Button btnLogin;
	private ImageView iv_daydaylowprice_image;
	private OrderApplication app;
	/**
	 * Written by the member-info thread before it posts its message, so the handler reads a filled
	 * object only after a succeed code.
	 */
	private MemberSettingInfo_result memberSettingInfo_result;//设置：获取个人信息
	private MemberReceiver memberReceiver;
	private Qiandao_result qiandao_result;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.self, container, false);
		// The member code must be read before initViews, which picks the visible layout from it.
		preferences=getActivity().getSharedPreferences("memberAccount", getActivity().MODE_PRIVATE);
		memberCode=preferences.getInt("code",0);
		System.out.println("memberCode-->"+memberCode);
		app=(OrderApplication)getActivity().getApplication();
		// Views are bound before initData starts the fetch because the handler writes to these
		// views when the reply arrives.
		initViews(view);
		initData();
		registerReceiver();//注册广播接收器
		return view;
	}
	
	
	/**
	 * 注册广播接收器
	 */
	public void registerReceiver(){
		// A new receiver replaces the field each call, and onDestroy unregisters only the instance
		// held here.
		memberReceiver=new MemberReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(LOGIN);
		intentFilter.addAction(UPDATE);
		getActivity().registerReceiver(memberReceiver, intentFilter);
	}
	
	
	/**
	 * 内部类,在广播接收器接收到广播后自动执行
	 */
	public class MemberReceiver extends BroadcastReceiver {
		/**
		 * Runs on the main thread because it is registered without a handler, so it can touch
		 * views directly.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A login broadcast only switches to the logged-out layout and rereads the code; it
			// starts no fetch.
			if (LOGIN.equals(action)) {
				notLoginLayout.setVisibility(View.VISIBLE);
				myPersonalLayout.setVisibility(View.GONE);
				memberCode = preferences.getInt("code", 0);
			}
			if(UPDATE.equals(action)){
				Log.e("UPDATE", "UPDATE");
				// Refetches member info with the progress dialog, the same path as on creation.
				initData();
			}
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreateView on the same activity.
		getActivity().unregisterReceiver(memberReceiver);
	}
	
	private void initData(){
		// The dialog opened here is closed by the handler on whatever message the thread posts.
		startProgressDialog();
		getPersonalInfoThread();
	}
	
	
	
	/**
	 * 子线程，发送请求到服务器端获取个人信息
	 */
	private void getPersonalInfoThread() {
		// The network call runs off the main thread; only a message code crosses to the handler,
		// and the parsed reply travels through the result field.
		new Thread(new Runnable() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The sign-in request sends the same value under the key "MEMBERCODE" instead.
					paramMap.put("memberCode", memberCode);
					Log.e("memberInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.GET_MEMBER_INFO, paramMap);
					Log.e("getMemberInfo  result-->", result);
					memberSettingInfo_result = new MemberSettingInfo_result();
					// The freshly created instance only supplies the class; ReflectUtil.copy
					// builds the object from the JSON, and any parse or network exception goes to
					// the catch below.
					memberSettingInfo_result = (MemberSettingInfo_result) ReflectUtil.copy(memberSettingInfo_result.getClass(), new JSONObject(result));
					// A non-empty data list is required because the handler reads element 0 on the
					// succeed path.
					if (memberSettingInfo_result.getData() != null 
							&& memberSettingInfo_result.getData().size() > 0) {
						handler.sendEmptyMessage(GET_MEMBER__SUCCEED);
					} else {
						handler.sendEmptyMessage(GET_MEMBER__FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_MEMBER__EXCEPTION);
				}
			}
		}).start();
	}
	
	/**
	 * 子线程，发送请求到服务器端进行签到
	 */
	private void qiandaoThread() {
		new Thread(new Runnable() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("MEMBERCODE", memberCode);
					Log.e("memberInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.QIANDAO_INFO, paramMap);
					Log.e("getMemberInfo  result-->", result);
					qiandao_result = new Qiandao_result();
					// Same pattern as the member-info fetch: the blank instance only supplies the
					// class to ReflectUtil.copy.
					qiandao_result=(Qiandao_result)ReflectUtil.copy(qiandao_result.getClass(), new JSONObject(result));
					if (qiandao_result.getData() != null 
							&& qiandao_result.getData().size() > 0) {
						handler.sendEmptyMessage(QIANDAO_INFO_SUCCEED);
					} else {
						handler.sendEmptyMessage(QIANDAO_INFO_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(QIANDAO_INFO_EXCEPTION);
				}
			}
		}).start();
	}
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the
	 * fragment, and dispatchMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// A reply that arrives after the fragment has left its activity is dropped. Every other
		// message closes the progress dialog first, so a failure or exception result also
		// dismisses the spinner started in initData or the sign-in click even though those cases
		// do nothing else.
		public void dispatchMessage(android.os.Message msg) {
			if (getActivity() == null)
				return;
			stopProgressDialog();
			switch (msg.what) {
			case GET_MEMBER__SUCCEED:
				// Even on a successful fetch, a member code of 0 shows the logged-out layout and
				// fills nothing.
				if (memberCode == 0) {
					notLoginLayout.setVisibility(View.VISIBLE);
				} else {
					tvNick.setText(memberSettingInfo_result.getData().get(0).getTRUENAME());
					myPersonalLayout.setVisibility(View.VISIBLE);
					// A null or empty points value is shown as "0", which keeps the label numeric
					// for the sign-in handler's addition.
					if(memberSettingInfo_result.getData().get(0).getJFNUM()!=null
							&&!memberSettingInfo_result.getData().get(0).getJFNUM().equals("")){
						kbi_text.setText(memberSettingInfo_result.getData().get(0).getJFNUM());	
					}else{
						kbi_text.setText("0");	
					}
					
					ImageLoaderHelper.displayRoundedImage_tou(
							Constant.BASE_IMAGE_URL + Constant.TOUXIANG_URL + memberSettingInfo_result.getData().get(0).getPIC(), 
							iv_daydaylowprice_image, 4, 0);

					// The full avatar URL is cached in the application so onActivityResult can
					// redraw the avatar without another fetch.
					app.setImageurl(Constant.BASE_IMAGE_URL + Constant.TOUXIANG_URL + memberSettingInfo_result.getData().get(0).getPIC());
					// ISSIGNIN "1" sets the signed-in label and null sets the one-click label; any
					// other non-null value leaves the label unchanged.
					if(memberSettingInfo_result.getData().get(0).getISSIGNIN()!=null){
						if(memberSettingInfo_result.getData().get(0).getISSIGNIN().equals("1")){
							tv_qiandao.setText("已签到");	
						}
					}else{
						tv_qiandao.setText("一键签到");
					}
					
				}
				break;
			case QIANDAO_INFO_SUCCEED:
				// An Rst of "T" counts as success; the points label is raised locally rather than
				// refetched, so "25" becomes 35.
				if(qiandao_result.getData().get(0).getRst().equals("T")){
					Toast.makeText(getActivity(), "签到成功,增加10K币", Toast.LENGTH_SHORT).show();
					int kbi=Integer.parseInt(kbi_text.getText().toString().trim())+10;
					kbi_text.setText(String.valueOf(kbi));
					tv_qiandao.setText("已签到");
				}else{
					Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_SHORT).show();
					tv_qiandao.setText("一键签到");
				}
				break;
			case QIANDAO_INFO_FAIL:
				// A reply with an empty or missing data list shows the server's log text.
				Toast.makeText(getActivity(), qiandao_result.getLog(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * @描述 控件初始化
	 * @param view
	 */
	private void initViews(View view) {
		iv_daydaylowprice_image=(ImageView)view.findViewById(R.id.iv_daydaylowprice_image);
		tvNick = (TextView) view.findViewById(R.id.tv_nick_self);
		kbi_text=(TextView)view.findViewById(R.id.kbi_text);
		tv_qiandao=(TextView)view.findViewById(R.id.tv_qiandao);
		myPersonalLayout = (RelativeLayout) view.findViewById(R.id.myPersonal_layout_self);
		notLoginLayout = (RelativeLayout) view.findViewById(R.id.not_login_layout_self);
		// The logged-out layout always opens login, while the logged-in layout checks the member
		// code before choosing login or settings.
		notLoginLayout.setOnClickListener(this);
		view.findViewById(R.id.myorder_layout_self).setOnClickListener(this);
		view.findViewById(R.id.mybox_layout_self).setOnClickListener(this);
		view.findViewById(R.id.myGroupBuy_layout_self).setOnClickListener(this);
		view.findViewById(R.id.myTakeAway_layout_self).setOnClickListener(this);
		view.findViewById(R.id.mycashcoupon_layout_self).setOnClickListener(this);
		view.findViewById(R.id.qiandao_id).setOnClickListener(this);
		view.findViewById(R.id.mycoupon_layout_self).setOnClickListener(this);
		view.findViewById(R.id.myQiuxianbang_layout_self).setOnClickListener(this);
		myPersonalLayout.setOnClickListener(this);
		// Only one layout is made visible here; the other keeps the visibility set in the layout
		// resource.
		if (memberCode == 0) {
			notLoginLayout.setVisibility(View.VISIBLE);
		} else {
			myPersonalLayout.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.e("onActivityResult", "RESULT_OK");
		// Request code 100 is the one onClick uses when it opens the settings screen.
		switch (requestCode) {
		// 通过按钮修改个人信息返回上来的结果
		case 100:
			Log.e("onActivityResult", "RESULT_OK");
			// On RESULT_OK the returned "name" extra becomes the nickname and the logged-in layout
			// is shown; a result code of 111 switches back to the logged-out layout.
			if (getActivity().RESULT_OK == resultCode) {
				Log.e("onActivityResult", "resultCode");
				String name = data.getStringExtra("name");

				tvNick.setText(name);
				notLoginLayout.setVisibility(View.GONE);
				myPersonalLayout.setVisibility(View.VISIBLE);
				memberCode = preferences.getInt("code", 0);
			} else if (resultCode == 111) {
				notLoginLayout.setVisibility(View.VISIBLE);
				myPersonalLayout.setVisibility(View.GONE);
				memberCode = preferences.getInt("code", 0);
			}
			// Runs for every result under this request code, using the URL cached by the last
			// successful member-info fetch.
			ImageLoaderHelper.displayRoundedImage_tou(app.getImageurl(),
					iv_daydaylowprice_image, 4, 0);
			break;
		}

	};

	public void onClick(View v) {
		switch (v.getId()) {
		// The current nickname is passed to settings, and the screen is started for a result so
		// onActivityResult receives the edited name.
		case R.id.myPersonal_layout_self:
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			} else {
				Intent intent=new Intent(getActivity(),SettingActivity.class);
				intent.putExtra("nick", tvNick.getText());
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.not_login_layout_self: {
			Intent intent_login=new Intent(getActivity(), LoginActivity1.class); 
			startActivity(intent_login);
			break;
		}
			
		case R.id.qiandao_id:
			
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(), LoginActivity1.class); 
				startActivity(intent_login);
			}else{	
				// The dialog is closed by the handler when the sign-in thread posts its result.
				startProgressDialog();
				qiandaoThread();
			}
			break;
		case R.id.myorder_layout_self:  //我的订单
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			}else{
				Intent intent_myorder=new Intent(getActivity(),MyOrderActivity.class); 
				// This screen receives the code under "memberCode", while the group-buy and
				// cash-coupon screens receive it under "membercode".
				intent_myorder.putExtra("memberCode", memberCode);
				startActivity(intent_myorder);
			}
			break;
			
		case R.id.mybox_layout_self://我的菜箱
			// The toast is shown before the login check, so it appears whether or not the member
			// is logged in.
			ToastUtils.show(getActivity(),"mybox!");
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			}else{
				Intent intent_mybox=new Intent(getActivity(),MyBoxActivity.class); 
				startActivity(intent_mybox);
			}
			break;
			
		case R.id.myGroupBuy_layout_self://我的团购
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			}else{
				Intent intent_tuangou=new Intent(getActivity(),MyTuangouActivity.class); 
				intent_tuangou.putExtra("membercode",memberCode);
				startActivity(intent_tuangou);
			}
			break;
			
		case R.id.mycashcoupon_layout_self://我的现金券
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			}else{
				Intent intent_cash=new Intent(getActivity(),MyCashCouponActivity.class); 
				intent_cash.putExtra("membercode",memberCode);
				startActivity(intent_cash);
			}
			break;
			
		case R.id.mycoupon_layout_self://我的优惠券
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			}else{
				Intent intent_mycoupon=new Intent(getActivity(),MyCouponActivity.class); 
				startActivity(intent_mycoupon);
			}
			break;
			
		case R.id.myQiuxianbang_layout_self://我的求鲜榜 
			if (memberCode == 0) {
				Intent intent_login=new Intent(getActivity(),LoginActivity1.class); 
				startActivity(intent_login);
			}else{
				Intent intent_qiuXian=new Intent(getActivity(),MyResumeActivity.class); 
				startActivity(intent_qiuXian);
			}
			break;
			
		default:
			break;
		}
	};

}
