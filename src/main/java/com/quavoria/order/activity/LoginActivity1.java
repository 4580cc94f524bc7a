/*
 * Logs a member in, or skips straight to MainFragmentActivity when the memberAccount preferences
 * already hold a positive member code. The login button checks both fields, logs into the
 * EMChatManager chat service, and on its success starts loginThread, which posts the credentials
 * to the server's LOGIN method and parses the reply in getLoginInfo. The thread reports back
 * through handler on the main thread; on success it saves the remember-password choice and the
 * member fields, sets result 1 and opens the main screen. nameStr, pswStr, logStr, mMemberInfo and
 * ischecked are shared between the click handler, the callbacks, the thread and the handler.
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.MemberInfo;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面，跳转到注册页面，主页面
 */
public class LoginActivity1 extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Written by the login thread from getLoginInfo and read on the main thread by the handler's
	 * success branch, after sendEmptyMessage hands control over.
	 */
	private MemberInfo mMemberInfo;
	private EditText accountEdit, pswEdit;
	/**
	 * nameStr and pswStr are filled by checkoutInput and then read by the chat callback and the
	 * login thread; logStr holds the server's "log" text from a failed login, starts as an empty
	 * string, and is what the failure toast shows.
	 */
	private String nameStr = "", pswStr = "", logStr = "";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch views; every message first closes the progress dialog opened on the login click.
	 */
	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what) {
			case 4097:
				// Saves the remember-password choice with the password as typed at this moment, or
				// clears the stored password when the box is unchecked.
				if (ischecked) {
					editor.putBoolean("isChecked", true);
					editor.putString("pwd", pswEdit.getText().toString().trim());
				} else {
					editor.putBoolean("isChecked", false);
					editor.putString("pwd", "");
				}
				editor.commit();
				// Only reached when getLoginInfo returned a member, so mMemberInfo is non-null
				// here.
				savaLoginInfo(mMemberInfo);
				
				ToastUtils.show(LoginActivity1.this, "登录成功");
				setResult(1);
				// finish only schedules the close, so the next line still starts the main screen.
				finish();
				startActivity(new Intent(LoginActivity1.this, MainFragmentActivity.class)); 
				break;
			case 4098:	ToastUtils.show(LoginActivity1.this, logStr);		break;
			case 4099:	ToastUtils.show(LoginActivity1.this, 
					getResources().getString(R.string.network_exception));
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same preferences file the main screen reads the member code from.
		preferences = getSharedPreferences("memberAccount",Context.MODE_PRIVATE);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		editor = preferences.edit();
		// A positive "code" is written only by savaLoginInfo after a successful login; an absent
		// value (-1), zero or a negative value shows the form.
		int code=preferences.getInt("code", -1);
		
		if(code>0){ //已经登录过
		    Intent i=new Intent(this,MainFragmentActivity.class);
		    startActivity(i);
		    finish();
		}else{		//没有登录过
		setContentView(R.layout.login);
		initViews();	
		}
	}

	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.et_account_login);
		pswEdit = (EditText) findViewById(R.id.et_password_login);
		findViewById(R.id.tv_remember_account).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.back_layout_login).setOnClickListener(this);
		findViewById(R.id.btn_register_speed).setOnClickListener(this);
		findViewById(R.id.checkbox_remember_password).setOnClickListener(this);

		// Restores the user name saved by savaLoginInfo.
		if (!preferences.getString("userName", "").equals("")) {
			accountEdit.setText(preferences.getString("userName", ""));
		}
		// The password is restored and the box ticked only if remember-password was on; ischecked
		// mirrors the box so the handler knows what to save.
		if (preferences.getBoolean("isChecked", false)) {
			if (!preferences.getString("pwd", "").equals("")) {
				pswEdit.setText(preferences.getString("pwd", ""));
			}
			CheckBox cb = (CheckBox) findViewById(R.id.checkbox_remember_password);
			cb.setChecked(true);
			ischecked = true;
		} else {
			ischecked = false;
		}
	}


	/**
	 * Mirrors the remember-password checkbox; set by initViews and by checkbox clicks, read when
	 * the login succeeds.
	 */
	private boolean ischecked = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_remember_account:

			break;
		case R.id.tv_forget_password:

			break;

		case R.id.back_layout_login:
			finish();
			break;
		case R.id.btn_login:
			 // Network work starts only once both fields are non-empty.
			 if(checkoutInput()){
				 startProgressDialog();
					// The chat-service login goes first; the server login in loginThread runs only
					// from its success callback, so a chat failure ends the attempt with a toast.
					EMChatManager.getInstance().login(nameStr,pswStr,new EMCallBack() {//回调
						@Override
						public void onSuccess() {
							// Credentials are stored on the application object before the server
							// login runs, even if that login later fails.
							OrderApplication.instance().setUserName(nameStr);
							OrderApplication.instance().setPassword(pswStr);
							 loginThread();
						}
						
						@Override
						public void onProgress(int progress, String status) {
								
						}
						
						@Override
						public void onError(int code, String message) {
							runOnUiThread(new Runnable() {
								public void run() {//回调也为异步的，需要在UI线程中将进度条取消
									stopProgressDialog();
									Toast.makeText(getApplicationContext(), getString(R.string.Login_failed), Toast.LENGTH_SHORT).show();
								}
							});
						}
					});
				}
			break;
		case R.id.btn_register_speed:
			 Intent registerIntent = new Intent(this, RegisterActivity.class);
				startActivity(registerIntent);
			break;
		case R.id.checkbox_remember_password:
			// The click arrives after the box has toggled, so isChecked gives the new state; the
			// choice is committed at once with the current password text.
			CheckBox tempcb = (CheckBox) v;
			if (tempcb.isChecked()) {
				ischecked = true;
				editor.putBoolean("isChecked", true);
				editor.putString("pwd", pswEdit.getText().toString().trim());
			} else {
				ischecked = false;
				editor.putBoolean("isChecked", false);
				editor.putString("pwd", "");
			}
			editor.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断用户的输入是否正确
	 */
	private boolean checkoutInput() {

		// Trimming means input of only spaces counts as empty; the user-name check runs first, so
		// only its toast shows when both fields are blank.
		nameStr = accountEdit.getText().toString().trim();
		if (nameStr == null||nameStr.equals("")) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
			return false;
		}
		pswStr = pswEdit.getText().toString().trim();
		if (pswStr == null||pswStr.equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Runs the server login off the main thread and reports through handler: a member parsed from
	 * the reply sends 4097, a reply without one sends 4098, and any exception, from the request or
	 * from JSON parsing, sends 4099, shown as the network-exception message.
	 */
	public void loginThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("loginname", nameStr);
					paramMap.put("pwd", pswStr);
					Log.e("paramMap()", paramMap.keySet().toString());
					String result = NetWorkUtil.getResponse(MethodName.LOGIN, paramMap);
					Log.e("loginThread()", result);
					mMemberInfo = getLoginInfo(result);
					if (mMemberInfo != null) {
						handler.sendEmptyMessage(4097);
					} else
						handler.sendEmptyMessage(4098);
				} catch (Exception e) {
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	/**
	 * A "status" equal to SUCCESS in any letter case yields a MemberInfo built from the first
	 * entry of "data", e.g. {"status":"success","data":[{...}]}. Any other status stores "log" in
	 * logStr and returns null; SUCCESS with a missing or empty "data" also returns null but leaves
	 * logStr as it was, so the toast shows the previous text.
	 */
	private MemberInfo getLoginInfo(String result) throws Exception {
		MemberInfo info = null;
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.optJSONArray("data");
			if (array != null && array.length() > 0) {
				obj = array.getJSONObject(0);
				info = new MemberInfo(obj);
			}
		} else
			logStr = obj.optString("log");
		return info;
	}

	/**
	 * 保存登录信息
	 * 
	 * @param info
	 *            会员信息
	 */
	public void savaLoginInfo(MemberInfo info) {
		
		// Writes the member fields into memberAccount; "code" is what onCreate checks to skip this
		// screen next time, and commit writes synchronously before the activity finishes.
		editor.putString("userName", info.getUsername());
		editor.putString("password", info.getPassword());
		editor.putString("address", info.getAddress());
		editor.putString("mail", info.getMail());
		editor.putString("lastLogin", info.getLastLogin());
		editor.putString("phone", info.getPhone());
		editor.putInt("code", info.getCode());
		Log.e("code===dddddddddd", info.getCode()+"");
		editor.commit();
	}
}
