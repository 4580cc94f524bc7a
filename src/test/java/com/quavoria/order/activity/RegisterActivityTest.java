package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;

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
public class RegisterActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	/** Fills the form (name, password, again, phone, mail) and presses register. */
	private static RegisterActivity register(String... fields) {
		// setup() runs the activity through create, start and resume, so the views exist before
		// any field is set.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		int[] ids = { R.id.et_account_register, R.id.et_password_register, R.id.et_password_again_register,
				R.id.et_phone_register, R.id.et_email_register };
		// fields is read by the index of ids. Callers must pass at least five strings in the order
		// name, password, password again, phone, mail; fewer throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ids.length; i++) {
			((EditText) register.findViewById(ids[i])).setText(fields[i]);
		}
		// The female button is always chosen, which is why the first test expects the stored SEX
		// column to be 2.
		register.findViewById(R.id.rb_female_register).performClick();
		register.findViewById(R.id.btn_register).performClick();
		return register;
	}

	@Test
	public void aNewMemberIsRegisteredAndCanLogIn() throws Exception {
		RegisterActivity register = register("xiaoming88", "abc123", "abc123", "13812345678", "xm@mail.example");
		TestSupport.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		// last joins the chosen columns of the newest member row with '|', so one assertion checks
		// name, password, phone and sex together.
		assertEquals("xiaoming88|abc123|13812345678|2", last("member", "MNAME", "MPWD", "PHONE", "SEX"));
		assertEquals(LoginActivity1.class.getName(), opened(register));
		assertTrue(register.isFinishing());

		// The login goes through LoginActivity1Test's own helper with the new name and password.
		LoginActivity1 login = LoginActivity1Test.login("xiaoming88", "abc123", false);
		TestSupport.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, LoginActivity1Test.member().getInt("code", 0));
	}

	@Test
	public void badInputAndTakenNamesAreRefused() throws Exception {
		// Each form breaks one rule, and toasts[i] is the message expected for forms[i], so the
		// two arrays must keep the same length and order. Example: the second form has a
		// five-character name, below the six-character minimum, so the length message is expected.
		String[][] forms = { { "", "abc123", "abc123", "", "" }, { "abc12", "abc123", "abc123", "", "" },
				{ "xiaoming88", "abc", "abc", "", "" }, { "xiaoming88", "abc123", "", "", "" },
				{ "xiaoming88", "abc123", "abc124", "", "" }, { "xiaoming88", "abc123", "abc123", "1381234", "" },
				{ "xiaoming88", "abc123", "abc123", "", "xm@" } };
		String[] toasts = { "请输入用户名", "用户名长度为6-20位", "密码长度为6-20位", "请再输一次密码", "两次密码不一致,请重新输入",
				"请输入正确的手机号码", "请输入正确的邮箱号码" };
		// Each toast is checked right after the click with no wait, so every one of these refusals
		// must happen before any request is sent.
		for (int i = 0; i < forms.length; i++) {
			register(forms[i]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}

		// 聊天服务上还没有、会员服务里已有的名字：显示服务的说明
		register("wangfang", "abc123", "abc123", "", "");
		TestSupport.until(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
		// Still three member rows means the refused name added nothing.
		assertEquals(3, WebServiceStandIn.rows("member").size());
	}

	@Test
	public void aNameWhoseChatAccountWasMadeButNotItsMemberIsRegisteredOnTheRetry() throws Exception {
		// the first try makes the chat account, then cannot reach the service
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			register("takenname1", "abc123", "abc123", "", "");
			TestSupport.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		register("takenname1", "abc123", "abc123", "", "");
		TestSupport.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("takenname1|abc123", last("member", "MNAME", "MPWD"));
		// now taken on both sides: the service refuses it
		register("takenname1", "abc123", "abc123", "", "");
		TestSupport.until(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
		// Four rows are the three seen after the refusal in the previous test plus this name once,
		// so the third attempt added none.
		assertEquals(4, WebServiceStandIn.rows("member").size());
	}
}
