/*
 * Changes the member password. The save button shows a progress dialog and starts a worker thread
 * that posts memberCode, the old password and the new password, then sends one of three message
 * codes. The handler runs on the main thread because it is created there. It closes the dialog and
 * then does one of three things: toasts success and finishes, shows the server's log text, or
 * shows the network error string.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.HashMap;

/**
 * 修改密码：输入原密码和新密码，提交到服务器；原密码不对时显示服务器的说明
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText etOldPwd, etNewPwd;
	/**
	 * Written by the worker thread just before it sends 0x1002, and read by the handler only for
	 * that message.
	 */
	private String log;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		etOldPwd = (EditText) findViewById(R.id.et_old_pwd_modify);
		etNewPwd = (EditText) findViewById(R.id.et_new_pwd_modify);
		findViewById(R.id.back_layout_modify_pwd).setOnClickListener(this);
		findViewById(R.id.btn_save_modify_pwd).setOnClickListener(this);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog started in onClick is closed before the switch, so it closes even for an
			// unknown code.
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001:
				ToastUtils.show(ModifyPasswordActivity.this, "密码修改成功");
				finish();
				break;
			case 0x1002:
				ToastUtils.show(ModifyPasswordActivity.this, log);
				break;
			case 0x1003:
				ToastUtils.show(ModifyPasswordActivity.this, getString(R.string.network_exception));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_modify_pwd:
			startProgressDialog();
			// Both passwords are trimmed. Empty fields are sent as empty strings with no local
			// check.
			modifyPasswordThread(etOldPwd.getText().toString().trim(), etNewPwd.getText().toString().trim());
			break;
		case R.id.back_layout_modify_pwd:
			finish();
			break;
		}
	}

	/**
	 * 子线程，提交原密码和新密码
	 */
	private void modifyPasswordThread(final String oldPwd, final String newPwd) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("MEMBERCODE", memberCode);
					paramMap.put("OLDPWD", oldPwd);
					paramMap.put("NEWPWD", newPwd);
					String result = NetWorkUtil.getResponse(MethodName.MODIFY_MEMBER_PWD, paramMap);
					JSONObject obj = new JSONObject(result);
					// Only a status equal to SUCCESS, in any letter case, counts as success. Any
					// other status goes to the failure branch with the server's log text.
					if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
						handler.sendEmptyMessage(0x1001);
					} else {
						log = obj.optString("log");
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}
}
