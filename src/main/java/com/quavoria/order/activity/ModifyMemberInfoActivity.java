/*
 * Edits a single text value of member info. onCreate shows the title and fills the field from the
 * launching intent's extra. The save button returns the trimmed text under resultExtra with
 * resultCode. Subclasses only fix these four values through the constructor, and may adjust
 * etValue after the base onCreate has bound it.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;

/**
 * 修改一项会员资料的父类：设置页带来当前值，保存时以结果码把新值交回设置页
 */
public abstract class ModifyMemberInfoActivity extends BaseActivity implements View.OnClickListener {
	private final String title;
	private final String extra;
	private final String resultExtra;
	private final int resultCode;
	protected EditText etValue;

	protected ModifyMemberInfoActivity(String title, String extra, String resultExtra, int resultCode) {
		this.title = title;
		this.extra = extra;
		this.resultExtra = resultExtra;
		this.resultCode = resultCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_member_info);
		((TextView) findViewById(R.id.tv_title_modify)).setText(title);
		etValue = (EditText) findViewById(R.id.et_value_modify);
		// If the extra is absent the value is null, and the field shows empty.
		etValue.setText(getIntent().getCharSequenceExtra(extra));
		findViewById(R.id.back_layout_modify).setOnClickListener(this);
		findViewById(R.id.btn_save_modify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_modify:
			Intent data = new Intent();
			// The text is trimmed, so "  abc " comes back as "abc" and an all-space entry returns
			// an empty string.
			data.putExtra(resultExtra, etValue.getText().toString().trim());
			setResult(resultCode, data);
			finish();
			break;
		// No setResult here, so the caller receives the default canceled result and no value.
		case R.id.back_layout_modify:
			finish();
			break;
		}
	}
}
