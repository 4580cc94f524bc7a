package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;

/**
 * 修改地址：设置页带来当前地址（"address"），保存时以结果码10把新地址（"Maddress"）交回设置页
 */
public class ModifyAddressActivity extends BaseActivity implements View.OnClickListener {
	private EditText etValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_member_info);
		((TextView) findViewById(R.id.tv_title_modify)).setText("修改地址");
		etValue = (EditText) findViewById(R.id.et_value_modify);
		etValue.setText(getIntent().getCharSequenceExtra("address"));
		findViewById(R.id.back_layout_modify).setOnClickListener(this);
		findViewById(R.id.btn_save_modify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_modify:
			Intent data = new Intent();
			data.putExtra("Maddress", etValue.getText().toString().trim());
			setResult(10, data);
			finish();
			break;
		case R.id.back_layout_modify:
			finish();
			break;
		}
	}
}
