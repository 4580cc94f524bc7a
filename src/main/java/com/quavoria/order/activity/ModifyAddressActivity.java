/*
 * Configures the shared member-info editor for the address field with result code 10.
 */
package com.quavoria.order.activity;

/**
 * 修改地址：设置页带来当前地址（"address"），保存时以结果码10把新地址（"Maddress"）交回设置页
 */
public class ModifyAddressActivity extends ModifyMemberInfoActivity {

	public ModifyAddressActivity() {
		super("修改地址", "address", "Maddress", 10);
	}
}
