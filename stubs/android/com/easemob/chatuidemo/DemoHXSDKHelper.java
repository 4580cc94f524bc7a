/*
 * Plain stand-in for the EaseMob demo UI's SDK helper: it keeps the signed-in chat id, password
 * and contacts in memory, and logging out clears them and reports success.
 */
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

public class DemoHXSDKHelper {

	private String hxId;
	private String password;
	private Map<String, User> contactList = new HashMap<String, User>();

	public synchronized boolean onInit(Context context) {
		return true;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void logout(EMCallBack callback) {
		hxId = null;
		password = null;
		contactList = new HashMap<String, User>();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
