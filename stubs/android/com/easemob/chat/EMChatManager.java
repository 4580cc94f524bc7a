/*
 * Plain stand-in for the EaseMob chat SDK's manager (a sign-in and chat service, not rebuilt here):
 * chat accounts are kept in memory for this run; creating a taken or illegal name and logging in
 * with a wrong password are refused through the callers' own error paths.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

	public static final int USER_ALREADY_EXISTS = -1015;
	public static final int ILLEGAL_USER_NAME = -1025;
	public static final int INVALID_PASSWORD_USERNAME = -1005;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || !username.matches("[A-Za-z0-9_.-]+")) {
			throw new EaseMobException(ILLEGAL_USER_NAME, "illegal user name");
		}
		if (accounts.containsKey(username.toLowerCase())) {
			throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
		}
		accounts.put(username.toLowerCase(), password);
	}

	/** Reports on a thread of its own, as the SDK does. */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				String stored;
				synchronized (EMChatManager.this) {
					stored = username == null ? null : accounts.get(username.toLowerCase());
				}
				if (stored != null && stored.equals(password)) {
					callback.onSuccess();
				} else {
					callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
				}
			}
		}).start();
	}
}
