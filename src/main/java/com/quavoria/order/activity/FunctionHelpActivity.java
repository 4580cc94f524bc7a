/*
 * Shows the first-launch help screen. Both the enter button and the back key run enter(), which
 * opens the main screen and finishes this one, so back cannot return here.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;

/**
 * 首次启动的功能引导页：离开时记下已看过（"functionhelp" 里的 isFirst=false），进入主界面
 */
public class FunctionHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_help);
		findViewById(R.id.btn_enter_function_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is routed to enter() instead of the default finish, so leaving this way also
		// records that help was seen.
		enter();
	}

	private void enter() {
		// commit() writes synchronously, so the flag is stored before the main screen starts.
		getSharedPreferences("functionhelp", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		startActivity(new Intent(this, MainFragmentActivity.class));
		finish();
	}
}
