package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;

/**
 * 修改手机号：设置页带来当前手机号（"phone"），保存时以结果码11把新手机号（"Mphone"）交回设置页
 */
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
	private EditText etValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_member_info);
		((TextView) findViewById(R.id.tv_title_modify)).setText("修改手机号");
		etValue = (EditText) findViewById(R.id.et_value_modify);
		etValue.setInputType(InputType.TYPE_CLASS_PHONE);
		etValue.setText(getIntent().getCharSequenceExtra("phone"));
		findViewById(R.id.back_layout_modify).setOnClickListener(this);
		findViewById(R.id.btn_save_modify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_modify:
			Intent data = new Intent();
			data.putExtra("Mphone", etValue.getText().toString().trim());
			setResult(11, data);
			finish();
			break;
		case R.id.back_layout_modify:
			finish();
			break;
		}
	}
}
