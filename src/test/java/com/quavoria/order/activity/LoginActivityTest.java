/*
 * Tests the older LoginActivity against TestSupport.service: a correct member login stores code 2
 * and opens the main screen, and an already stored member skips the form. Empty fields and a wrong
 * password are refused with toasts. The back and register buttons each open their own screen.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older login screen: nothing in the app opens it, it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private static LoginActivity login(String name, String password) {
		// Each call builds a new screen, fills both fields and presses submit.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_username)).setText(name);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login_submit).performClick();
		return login;
	}

	private static int memberCode() {
		// 0 is the default, meaning no member is stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("memberAccount", Context.MODE_PRIVATE)
				.getInt("code", 0);
	}

	@Test
	public void aMemberLogsInAndTheMainScreenOpens() throws Exception {
		LoginActivity login = login("lina", "654321");
		TestSupport.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// The member "lina" is stored under code 2.
		assertEquals(2, memberCode());
		assertEquals(MainFragmentActivity.class.getName(), opened(login));
		assertTrue(login.isFinishing());
		// 已登录时直接进主界面
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainFragmentActivity.class.getName(), opened(login));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefusedAndBackOpensTheCityPicker() throws Exception {
		// Empty fields are refused at once, so the toast is read without waiting.
		login("", "654321");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login("lina", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		LoginActivity login = login("lina", "123456");
		// A wrong password reaches the service, so its reply is awaited, and nothing is stored.
		TestSupport.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, memberCode());
		// Back opens the city picker rather than closing the screen.
		login.findViewById(R.id.btn_login_back).performClick();
		assertEquals(SelectCityActivity.class.getName(), opened(login));
		login.findViewById(R.id.btn_login_register).performClick();
		assertEquals(RegisterActivity.class.getName(), opened(login));
	}
}
