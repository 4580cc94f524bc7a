/*
 * Plain stand-in for the EaseMob demo UI's chat screen (a chat service's UI, not rebuilt here): it
 * shows whom the chat is with from the extras "userId" and "name", the messages sent to them, and
 * a box and a button that send one; the messages are kept in memory by the EMChatManager stand-in.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

public class ChatActivity extends Activity {

	private String userId;
	private String name;
	private ArrayAdapter<String> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		if (name == null || name.length() == 0) {
			name = userId;
		}

		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.setBackgroundColor(0xFFFFFFFF);
		TextView title = new TextView(this);
		title.setText("与" + name + "聊天");
		title.setTextColor(0xFF333333);
		title.setTextSize(18);
		title.setPadding(16, 16, 16, 16);
		screen.addView(title);

		ListView list = new ListView(this);
		messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				EMChatManager.getInstance().getMessages(userId));
		list.setAdapter(messages);
		screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		final EditText input = new EditText(this);
		input.setHint("说点什么");
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() > 0) {
					EMChatManager.getInstance().sendMessage(userId, name, text);
					messages.add(text);
					input.setText("");
				}
			}
		});
		bar.addView(send);
		screen.addView(bar);
		setContentView(screen);
	}
}
