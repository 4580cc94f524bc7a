/*
 * Tests LoginActivity1, which needs both a chat account on the EMChatManager server and a match
 * from the member service. Results are read from toasts and from the "memberAccount" shared
 * preferences. The static helpers are package-private, so other classes in this package can call
 * them too.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity1Test {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	/** A chat account as registration leaves one (kept for the whole run). */
	static void chatAccount(String name, String password) {
		try {
			// Creating a name a second time throws EaseMobException, which is swallowed, so
			// calling this more than once with the same name is harmless.
			EMChatManager.getInstance().createAccountOnServer(name, password);
		} catch (EaseMobException e) {
			// made by an earlier test
		}
	}

	static SharedPreferences member() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("memberAccount", Context.MODE_PRIVATE);
	}

	/** Fills the login screen and presses the login button. */
	static LoginActivity1 login(String name, String password, boolean remember) {
		// Each call builds a new login screen, so the fields start from what the screen itself
		// fills in.
		LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
		((EditText) login.findViewById(R.id.et_account_login)).setText(name);
		((EditText) login.findViewById(R.id.et_password_login)).setText(password);
		if (remember) {
			// The click toggles the box; with remember false it stays as the screen set it.
			login.findViewById(R.id.checkbox_remember_password).performClick();
		}
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void aMemberLogsInIsStoredAndTheRememberedPasswordFillsTheFormNextTime() throws Exception {
		chatAccount("zhangwei", "123456");
		LoginActivity1 login = login("zhangwei", "123456", true);
		TestSupport.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// Member code 1 and its phone number are written to preferences on success.
		assertEquals(1, member().getInt("code", 0));
		assertEquals("13800000001", member().getString("phone", ""));
		assertEquals(MainFragmentActivity.class.getName(), TestSupport.opened(login));
		assertTrue(login.isFinishing());

		// Only "code" is removed, so the saved name, password and remember flag stay for the next
		// screen to fill in.
		member().edit().remove("code").commit();
		login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
		assertEquals("zhangwei", ((EditText) login.findViewById(R.id.et_account_login)).getText().toString());
		assertEquals("123456", ((EditText) login.findViewById(R.id.et_password_login)).getText().toString());
		assertTrue(((CheckBox) login.findViewById(R.id.checkbox_remember_password)).isChecked());
	}

	@Test
	public void emptyFieldsAndWrongPasswordsAreRefused() throws Exception {
		login("", "123456", false);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		// A single space counts as no password, so the input is checked after trimming.
		login("zhangwei", " ", false);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		chatAccount("zhangwei", "123456");
		// The chat account exists but the password differs, so login fails before the member
		// service is asked.
		login("zhangwei", "999999", false);
		TestSupport.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		// 聊天账号认这个密码（如在设置里改密码之前注册的），会员服务不认：显示服务的说明
		chatAccount("lina", "000000");
		login("lina", "000000", false);
		TestSupport.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither failure stores a member, so the code keeps its default 0.
		assertEquals(0, member().getInt("code", 0));
	}
}
