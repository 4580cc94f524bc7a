/*
 * Collects a new member's name, password, optional phone and email, and sex, validates them, then
 * registers in two background stages: a chat account on the EaseMob server, then the member record
 * on the order backend through NetWorkUtil. The backend stage reports its outcome to the
 * main-thread handler by a message code. The handler closes the progress dialog, and on success
 * saves the returned member details in the memberAccount preferences and opens the login screen.
 * checkoutInput fills nameStr, psw and the other fields on the main thread, and both background
 * stages read them later, so validation must run before register.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.MemberInfo;
import com.quavoria.order.util.CommonUtils;
import com.quavoria.order.util.LogUtils;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private EditText accountEdit,phoneEdit, pswEdit,pswagainEdit, mailEdit;
	private RadioGroup radiogroup_id;
	private Button registerBtn, loginBtnSpeed;
	private LinearLayout backLayout;
	private String nameStr = "", phoneStr = "", psw = "",pswagain="", mailStr = "", errorLog = "";
	private MemberInfo mMemberInfo;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String sex = "1";
	private boolean ischecked = false;

	/**
	 * Created on the main thread with the activity, so handleMessage runs there; every code first
	 * dismisses the progress dialog started by the register click. 4097 means the backend returned
	 * a member, 4098 shows the backend's log text held in errorLog, 4099 is a failure without a
	 * log, and 4100 is an exception during the request or parsing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what) {
			case 4097:
				// The request thread set mMemberInfo before sending 4097, so it holds the parsed
				// member here.
				savaLoginInfo(mMemberInfo);
				Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
				Intent i = new Intent(RegisterActivity.this,
						LoginActivity1.class);
				startActivity(i);
				RegisterActivity.this.finish();
				break;
			case 4098:
				ToastUtils.show(RegisterActivity.this, errorLog);
				break;
			case 4099:
				ToastUtils.show(RegisterActivity.this, "注册失败");
				break;
			case 4100:
				ToastUtils.show(RegisterActivity.this, "网络异常");
				break;
			}
		}

	};

	// Not handled by a case; only makes the handler dismiss the progress dialog
	private static final int REGISTER_FAILED = 4101;
	
	public void register() {
		getResources().getString(R.string.User_name_cannot_be_empty);
		getResources().getString(R.string.Password_cannot_be_empty);
		getResources().getString(R.string.Confirm_password_cannot_be_empty);
		getResources().getString(R.string.Two_input_password);
		getResources().getString(R.string.Is_the_registered);
		getResources().getString(R.string.Registered_successfully);
		// Strings are looked up here, on the calling thread, so the callbacks below can use them
		// as final locals.
		final String networkAnomalies = getResources().getString(R.string.network_anomalies);
		final String userAlreadyExists = getResources()
				.getString(R.string.User_already_exists);
		final String withoutPermission = getResources()
				.getString(R.string.registration_failed_without_permission);
		final String registrationFailed = getResources().getString(
				R.string.Registration_failed);

		// Registration runs in two stages: create the chat account on the EaseMob server, and only
		// if that succeeds or the account already exists, post the member details to the order
		// backend. Any other failure in the first stage never reaches the backend call.
		new Thread(new Runnable() {
			public void run() {
				try {
					// call method in SDK
					EMChatManager.getInstance().createAccountOnServer(nameStr,
							psw);
					// The backend request is started from the main thread once the chat account
					// exists; the user name is stored in the application only while the activity
					// is still open.
					runOnUiThread(new Runnable() {
						public void run() {
							if (!RegisterActivity.this.isFinishing())
								OrderApplication.instance().setUserName(nameStr);
							registerThread();
						}
					});

				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							// Only -1015 goes on to the backend; every other code just shows a
							// toast, and each code is logged.
							int errorCode = e.getErrorCode();
							if (errorCode == -1001) {
								Toast.makeText(getApplicationContext(), networkAnomalies,
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1015) {
								// The chat account may be this name's own, made by an earlier try
								// whose backend registration failed: the backend decides.
								registerThread();
							} else if (errorCode == -1021) {
								Toast.makeText(getApplicationContext(), withoutPermission,
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1025) {
								Toast.makeText(getApplicationContext(),
										"不合法的用户名", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), registrationFailed,
										Toast.LENGTH_SHORT).show();
							}
							LogUtils.e("环信错误码："+errorCode);
						}
					});
					// Sent from the worker thread for every chat failure so the dialog closes,
					// even for -1015, where the backend request will later send its own code.
					handler.sendEmptyMessage(RegisterActivity.REGISTER_FAILED);
				}
			}
		}).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.register);
		initViews();
	}
	
	private String getPhoneNumber(){
		TelephonyManager mTelephonyMgr = (TelephonyManager) this
		                .getSystemService(Context.TELEPHONY_SERVICE); 
		return mTelephonyMgr.getLine1Number(); // 获取本机号码
	}

	private void initViews() {
		radiogroup_id = (RadioGroup) findViewById(R.id.radiogroup_id);
		accountEdit = (EditText) findViewById(R.id.et_account_register);
		phoneEdit = (EditText) findViewById(R.id.et_phone_register);
		pswEdit = (EditText) findViewById(R.id.et_password_register);
		pswagainEdit = (EditText) findViewById(R.id.et_password_again_register);
		mailEdit = (EditText) findViewById(R.id.et_email_register);
		registerBtn = (Button) findViewById(R.id.btn_register);
		loginBtnSpeed = (Button) findViewById(R.id.btn_login_speed);
		backLayout = (LinearLayout) findViewById(R.id.back_layout_register);
		
		// Prefills the phone field with the line number from the telephony service; the user may
		// edit or clear it, since an empty phone passes validation.
		phoneEdit.setText(getPhoneNumber());
		

		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		editor = preferences.edit();
		// isChecked decides in savaLoginInfo whether the password is kept.
		ischecked = preferences.getBoolean("isChecked", false);

		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkoutInput()) {

					startProgressDialog();
					register();
				}
			}
		});

		loginBtnSpeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Flips sex between "1" and "2" on every change without reading checkedId, so the value
		// depends only on how many changes occurred: starting from "1", one change gives "2", two
		// give "1".
		radiogroup_id.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if("1".equals(sex)){
					sex = "2";
				}else{
					sex = "1";
				}
			}
		});
	}

	/**
	 * Checks fields in a fixed order and stops at the first problem with a single toast: the user
	 * name, password and repeated password must each be 6 to 20 characters after trimming, and the
	 * repeat must match. Phone and email are optional, but a non-empty value must pass its
	 * CommonUtils check. Example: name "abc" fails with the length toast, and psw is never read.
	 */
	private boolean checkoutInput() {
		boolean valid = false;
		nameStr = accountEdit.getText().toString().trim();
		if (nameStr != null && !nameStr.equals("")) {
			if (nameStr.length() <= 20 && nameStr.length() >= 6) {
				
				psw = pswEdit.getText().toString().trim();
				if (psw != null && !psw.equals("")) {
					if (psw.length() <= 20 && psw.length() >= 6) {
						
						pswagain = pswagainEdit.getText().toString().trim();
						if (pswagain != null && !pswagain.equals("")) {
							if (pswagain.length() <= 20 && pswagain.length() >= 6) {
								if (!pswagain.equals(psw)) {
									ToastUtils.show(this, "两次密码不一致,请重新输入");
								} else {
									// The phone is read only after both passwords match, so
									// phoneStr keeps its earlier value when validation stops
									// sooner.
									phoneStr = phoneEdit.getText().toString()
											.trim();
									if (phoneStr != null
											&& !phoneStr.equals("")
											&& !CommonUtils
													.isMobilePhoneNumber(phoneStr)) {
										ToastUtils.show(this, "请输入正确的手机号码");
									} else {

										mailStr = mailEdit.getText().toString()
												.trim();
										if (mailStr != null
												&& !mailStr.equals("")
												&& !CommonUtils
														.isEmail(mailStr)) {
											ToastUtils.show(this, "请输入正确的邮箱号码");
										} else {
											valid = true;
										}
									}
								}
							} else {
								ToastUtils.show(this, "密码长度为6-20位");
							}
						} else {
							ToastUtils.show(this, "请再输一次密码");
						}
					} else {
						ToastUtils.show(this, "密码长度为6-20位");
					}
				} else {
					ToastUtils.show(this, "请输入密码");
				}
			} else {
				ToastUtils.show(this, "用户名长度为6-20位");
			}
		} else {
			ToastUtils.show(this, "请输入用户名");
		}

		return valid;
	}

	/**
	 * Posts the member record to the REGISTER method and sets mMemberInfo before messaging the
	 * handler, which reads it on the main thread. Any exception becomes code 4100, including a
	 * malformed response rejected by the JSONObject parser in getRegisterInfo.
	 */
	public void registerThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("MNAME", nameStr);
					map.put("MPWD", psw);
					map.put("PHONE", phoneStr);
					map.put("LONGITUDE", app.getLontitude());
					map.put("DIMENSIONS", app.getLantitude());
					// CITYCODE falls back to an empty string when no city info is known.
					map.put("CITYCODE", app.getCityInfo() != null ? app
							.getCityInfo().getLSH() : "");
					map.put("SEX",sex);
					// The logged copy masks the password; the map sent to the server keeps it.
					HashMap<String, Object> logMap = new HashMap<String, Object>(map);
					logMap.put("MPWD", "***");
					Log.e("registerThread1", logMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.REGISTER, map);
					Log.e("registerThread2", result);
					mMemberInfo = getRegisterInfo(result);
					if (mMemberInfo != null) {
						handler.sendEmptyMessage(4097);
					} else if (errorLog != null && !errorLog.equals("")) {
						handler.sendEmptyMessage(4098);
					} else {
						handler.sendEmptyMessage(4099);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4100);
				}
			}
		}).start();
	}

	/**
	 * Writes the registered member to the memberAccount preferences. The password is kept only
	 * when isChecked was true when the screen opened; otherwise it is stored empty. commit writes
	 * synchronously on the main thread before the login screen starts.
	 */
	public void savaLoginInfo(MemberInfo info) {
		if (ischecked) {
			editor.putString("pwd", psw);
		} else {
			editor.putString("pwd", "");
		}
		editor.putString("userName", info.getUsername());
		editor.putString("address", info.getAddress());
		editor.putString("mail", info.getMail());
		editor.putString("lastLogin", info.getLastLogin());
		editor.putString("phone", info.getPhone());
		editor.commit();
	}

	/**
	 * Returns a member built from the first element of data when status equals SUCCESS, ignoring
	 * case. Otherwise it stores the log field in errorLog; optString gives an empty string when
	 * log is absent, so registerThread then sends 4099 instead of 4098. A null or empty result, or
	 * an empty data array, returns null without touching errorLog.
	 */
	public MemberInfo getRegisterInfo(String result) throws Exception {

		MemberInfo info = null;

		if (result != null && !result.equals("")) {
			JSONObject obj = new JSONObject(result);

			if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
				JSONArray array = obj.getJSONArray("data");
				if (array != null && array.length() > 0) {
					JSONObject object = array.getJSONObject(0);
					info = new MemberInfo(object);
				}
			} else {
				errorLog = obj.optString("log");
			}
		}

		return info;
	}

}
