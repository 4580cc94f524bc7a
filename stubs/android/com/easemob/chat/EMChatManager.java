/*
 * Plain stand-in for the EaseMob chat SDK's manager (a sign-in and chat service, not rebuilt here):
 * chat accounts are kept in memory for this run; creating a taken or illegal name and logging in
 * with a wrong password are refused through the callers' own error paths. The chats of the demo
 * UI's stand-in screens (ChatActivity, ChatAllHistoryFragment) are kept here too, in memory.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	public static final int USER_ALREADY_EXISTS = -1015;
	public static final int ILLEGAL_USER_NAME = -1025;
	public static final int INVALID_PASSWORD_USERNAME = -1005;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	/** The chats by the other side's chat id, the one last written to at the end. */
	private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();

	/** One chat: whom it is with and the messages sent, oldest first. */
	public static class Conversation {
		public final String userId;
		public String name;
		public final List<String> messages = new ArrayList<String>();

		Conversation(String userId) {
			this.userId = userId;
		}
	}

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

	/** Sends a message to a chat id (name: how the chat screen shows it). */
	public synchronized void sendMessage(String userId, String name, String text) {
		// The SDK's sendMessage takes an EMMessage and sends it to the server; this one only keeps
		// the text in memory.
		Conversation conversation = conversations.remove(userId);
		if (conversation == null) {
			conversation = new Conversation(userId);
		}
		conversation.name = name;
		conversation.messages.add(text);
		conversations.put(userId, conversation);
	}

	/** The messages of the chat with a chat id, oldest first. */
	public synchronized List<String> getMessages(String userId) {
		Conversation conversation = conversations.get(userId);
		return conversation == null ? new ArrayList<String>() : new ArrayList<String>(conversation.messages);
	}

	/** All chats, the latest first. */
	public synchronized List<Conversation> getAllConversations() {
		List<Conversation> all = new ArrayList<Conversation>(conversations.values());
		Collections.reverse(all);
		return all;
	}
}
