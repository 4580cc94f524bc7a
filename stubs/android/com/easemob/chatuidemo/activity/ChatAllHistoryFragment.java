/*
 * Plain stand-in for the EaseMob demo UI's chat history (a chat service's UI, not rebuilt here): a
 * list of the chats the EMChatManager stand-in holds, the latest first, each with whom it is and
 * the last message; a tap opens that chat.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

public class ChatAllHistoryFragment extends Fragment {

	private List<EMChatManager.Conversation> conversations = new ArrayList<EMChatManager.Conversation>();
	private ArrayAdapter<String> rows;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout page = new FrameLayout(getActivity());
		page.setBackgroundColor(0xFFFFFFFF);
		ListView list = new ListView(getActivity());
		TextView empty = new TextView(getActivity());
		empty.setText("暂无聊天记录");
		empty.setTextColor(0xFF555555);
		empty.setPadding(16, 16, 16, 16);
		page.addView(list);
		page.addView(empty);
		list.setEmptyView(empty);
		rows = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(rows);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", conversations.get(position).userId);
				intent.putExtra("name", conversations.get(position).name);
				startActivity(intent);
			}
		});
		return page;
	}

	@Override
	public void onResume() {
		super.onResume();
		conversations = EMChatManager.getInstance().getAllConversations();
		rows.clear();
		for (EMChatManager.Conversation conversation : conversations) {
			List<String> messages = conversation.messages;
			rows.add(conversation.name + "：" + messages.get(messages.size() - 1));
		}
	}
}
