/*
 * Signs a member in. onCreate checks the "memberAccount" preferences and, when a stored code is
 * above zero, goes straight to MainFragmentActivity without showing the form. Otherwise the submit
 * button validates both fields, and loginThread then posts loginname and pwd to the LOGIN method
 * off the main thread. getLoginInfo turns the reply into a MemberInfo, or records the server's
 * "log" text in logStr. The handler then saves the member and opens the main screen (0x1001),
 * shows logStr (0x1002), or shows a network-error toast (0x1003).
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.MemberInfo;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText accountEdit;// 用户名
	private EditText pswEdit;// 密码
	private String nameStr = "";
	private String pswStr = "";
	private String logStr = "";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private MemberInfo mMemberInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = LoginActivity.this.getSharedPreferences(
				"memberAccount", MODE_PRIVATE);
		editor = preferences.edit();

		// The -1 default means no code was ever stored. Since savaLoginInfo writes the code on
		// each successful login, a value above zero counts as already signed in, while a stored 0
		// does not.
		int code = preferences.getInt("code", -1);
		if(code>0){
			Intent i = new Intent(LoginActivity.this,MainFragmentActivity.class);
			startActivity(i);
			finish();
		}else {
			// The layout and views are set up only on this branch. The other branch finishes
			// before any view exists.
			setContentView(R.layout.activity_login);
			initViews();

		}
	}

	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.et_login_username);
		pswEdit = (EditText) findViewById(R.id.et_login_password);
		findViewById(R.id.btn_login_back).setOnClickListener(this);
		findViewById(R.id.btn_login_submit).setOnClickListener(this);
		findViewById(R.id.tv_login_getPwd).setOnClickListener(this);
		findViewById(R.id.btn_login_register).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_back:
			Intent mIntent = new Intent(LoginActivity.this,
					SelectCityActivity.class);
			startActivity(mIntent);
			break;
		case R.id.btn_login_submit:

			if (checkoutInput()) {
				loginThread();
			}

			break;

		case R.id.btn_login_register:
			Intent registerIntent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(registerIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Values are trimmed, so whitespace-only input counts as empty. The checks stop at the first
	 * empty field, so at most one toast appears. The trimmed values are kept in nameStr and pswStr
	 * for loginThread to send.
	 */
	private boolean checkoutInput() {

		nameStr = accountEdit.getText().toString().trim();
		if (nameStr == null || nameStr.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		pswStr = pswEdit.getText().toString().trim();
		if (pswStr == null || pswStr.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG)
					.show();
			return false;
		}

		return true;
	}

	public void loginThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("loginname", nameStr);
					paramMap.put("pwd", pswStr);
					String result = NetWorkUtil.getResponse(MethodName.LOGIN,
							paramMap);
					mMemberInfo = getLoginInfo(result);
					if (mMemberInfo != null) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x1001:
				savaLoginInfo(mMemberInfo);
				ToastUtils.show(LoginActivity.this, "登录成功");
				Intent i = new Intent(LoginActivity.this, MainFragmentActivity.class);
				startActivity(i);
				// Finishing here removes the login screen from the back stack once the main screen
				// has started.
				LoginActivity.this.finish();
				break;
			case 0x1002:
				ToastUtils.show(LoginActivity.this, logStr);
				break;
			case 0x1003:
				ToastUtils.show(LoginActivity.this, "网络异常");
				break;
			}
		};
	};

	/**
	 * commit() writes all the values at once and synchronously. The stored "code" is what the next
	 * onCreate checks to skip this screen.
	 */
	public void savaLoginInfo(MemberInfo info) {
		editor.putString("userName", info.getUsername());
		editor.putString("password", info.getPassword());
		editor.putString("address", info.getAddress());
		editor.putString("mail", info.getMail());
		editor.putString("lastLogin", info.getLastLogin());
		editor.putString("phone", info.getPhone());
		editor.putInt("code", info.getCode());
		editor.commit();
	}

	/**
	 * Only the first element of "data" is read. For example, {"status":"SUCCESS","data":[{…}]}
	 * yields a MemberInfo, while {"status":"FAIL","log":"…"} yields null and sets logStr for the
	 * 0x1002 toast.
	 */
	private MemberInfo getLoginInfo(String result) throws Exception {
		MemberInfo info = null;
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			// optJSONArray returns null rather than throwing when "data" is absent, so a success
			// reply without data yields null, not an exception.
			JSONArray array = obj.optJSONArray("data");
			if (array != null && array.length() > 0) {
				obj = array.getJSONObject(0);
				info = new MemberInfo(obj);
			}
		} else {
			logStr = obj.optString("log");
		}
		return info;
	}

}
