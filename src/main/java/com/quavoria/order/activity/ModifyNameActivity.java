/*
 * Configures the shared member-info editor for the name field with result code 12.
 */
package com.quavoria.order.activity;

/**
 * 修改姓名：设置页带来当前姓名（"name"），保存时以结果码12把新姓名（"Mname"）交回设置页
 */
public class ModifyNameActivity extends ModifyMemberInfoActivity {

	public ModifyNameActivity() {
		super("修改姓名", "name", "Mname", 12);
	}
}
