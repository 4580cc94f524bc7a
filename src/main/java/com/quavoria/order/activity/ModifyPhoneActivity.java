/*
 * Reuses the member-info editor for the phone field with result code 11, and switches the field to
 * phone input.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.text.InputType;

/**
 * 修改手机号：设置页带来当前手机号（"phone"），保存时以结果码11把新手机号（"Mphone"）交回设置页
 */
public class ModifyPhoneActivity extends ModifyMemberInfoActivity {

	public ModifyPhoneActivity() {
		super("修改手机号", "phone", "Mphone", 11);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, because etValue is null until the base class binds it.
		etValue.setInputType(InputType.TYPE_CLASS_PHONE);
	}
}
