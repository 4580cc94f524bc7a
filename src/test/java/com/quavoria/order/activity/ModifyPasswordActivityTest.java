/*
 * Checks the change-password flow. SettingActivity's password row starts ModifyPasswordActivity
 * for a result, and that same intent builds the screen. Its save button checks the old password
 * against signed-in member 1 before storing the new one. A wrong old password must leave MPWD
 * unchanged and the screen open, while the right one stores it and finishes the screen.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	private static String storedPassword() {
		// Reads MPWD from row 0 of the member table, the row these assertions treat as the
		// signed-in member.
		return WebServiceStandIn.rows("member").get(0).optString("MPWD");
	}

	@Test
	public void theOldPasswordIsCheckedThenTheNewOneIsStored() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.mypassword_layout_setting).performClick();
		// The settings row starts the screen for a result, so the intent is taken from the
		// for-result queue and passed on unchanged.
		Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
		ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class, request).setup().get();
		EditText oldPwd = (EditText) screen.findViewById(R.id.et_old_pwd_modify);
		EditText newPwd = (EditText) screen.findViewById(R.id.et_new_pwd_modify);

		oldPwd.setText("000000");
		newPwd.setText("abc123");
		screen.findViewById(R.id.btn_save_modify_pwd).performClick();
		TestSupport.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("123456", storedPassword());

		// Only the old field changes; the new field still holds abc123 from the refused attempt.
		oldPwd.setText("123456");
		screen.findViewById(R.id.btn_save_modify_pwd).performClick();
		TestSupport.until(screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", storedPassword());
	}
}
