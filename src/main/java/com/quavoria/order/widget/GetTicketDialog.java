/*
 * A coupon-claim prompt that shows a time string and a tips string and closes on its close button.
 * Both strings are stored by the setters and copied into the views only in onCreate. They must
 * therefore be set before the first show, and later setter calls do not reach the views.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoria.order.R;

/**
 * 领取优惠券提示框
 */
public class GetTicketDialog extends Dialog {

	private TextView timeView, tipsView;
	private String timeString, tips;

	public GetTicketDialog(Context context, int theme) {
		super(context, theme);
	}

	public GetTicketDialog(Context context) {
		super(context);
	}

	public void setTime(String time) {
		timeString = time;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_youhuiquan);

		timeView = (TextView) findViewById(R.id.time);
		tipsView = (TextView) findViewById(R.id.tips);
		// Appending a null String to a StringBuilder produces the text "null", so an unset time
		// shows that word.
		timeView.setText(new StringBuilder().append(timeString).toString());
		tipsView.setText(new StringBuilder().append(tips).toString());
		findViewById(R.id.close_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
