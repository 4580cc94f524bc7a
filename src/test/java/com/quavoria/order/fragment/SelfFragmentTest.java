/*
 * Drives the personal centre tab of MainFragmentActivity for a signed-in member and for a visitor.
 * open builds the main screen and switches to the tab, while text and opened read a view's text
 * and the activity a click starts. The member test covers the name, points and avatar, a daily
 * sign-in that adds points only once, and the screen each row opens. The visitor test sends every
 * row to the login screen. leaveBeforeTheAnswer holds WebServiceStandIn's lock so the screen can
 * be destroyed before a sign-in answer arrives.
 */
package com.quavoria.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.activity.LoginActivity1;
import com.quavoria.order.activity.MainFragmentActivity;
import com.quavoria.order.activity.MyBoxActivity;
import com.quavoria.order.activity.MyCashCouponActivity;
import com.quavoria.order.activity.MyCouponActivity;
import com.quavoria.order.activity.MyOrderActivity;
import com.quavoria.order.activity.MyResumeActivity;
import com.quavoria.order.activity.MyTuangouActivity;
import com.quavoria.order.activity.SettingActivity;
import com.quavoria.order.common.OrderApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.WebServiceStandIn;

/** The personal centre tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {

	/**
	 * The first seven ids match, in order, the screens the member test expects; the eighth,
	 * qiandao_id, is the sign-in row, which only the visitor loop taps.
	 */
	private static final int[] ROWS = { R.id.myorder_layout_self, R.id.mybox_layout_self, R.id.myGroupBuy_layout_self,
			R.id.mycashcoupon_layout_self, R.id.mycoupon_layout_self, R.id.myQiuxianbang_layout_self,
			R.id.myPersonal_layout_self, R.id.qiandao_id };

	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity main;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private void open() {
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.R_id_btn_layout_self).performClick();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String opened(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theMemberSeesNamePointsAndAvatarSignsInOnceADayAndOpensTheirRecords() throws Exception {
		// Signing in before open makes the tab load as a member.
		TestSupport.signIn(1, "zhangwei", "123456");
		open();
		TestSupport.until(() -> main.findViewById(R.id.tv_nick_self) != null && text(R.id.tv_nick_self).equals("张伟"));
		assertEquals("120", text(R.id.kbi_text));
		assertEquals("http://www.order-service.example/UP_USERHEAD_PIC/1.png",
				((OrderApplication) main.getApplication()).getImageurl());

		main.findViewById(R.id.qiandao_id).performClick();
		TestSupport.until(() -> "签到成功,增加10K币".equals(ShadowToast.getTextOfLatestToast()));
		// Signing in adds 10 points, so 120 becomes 130 and the row reads as signed in.
		assertEquals("130", text(R.id.kbi_text));
		assertEquals("已签到", text(R.id.tv_qiandao));
		main.findViewById(R.id.qiandao_id).performClick();
		TestSupport.until(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		// The second tap is refused, and the stored JFNUM stays at 130, so a second sign-in on the
		// same day adds nothing.
		assertEquals("130", WebServiceStandIn.rows("member").get(0).getString("JFNUM"));

		Class<?>[] screens = { MyOrderActivity.class, MyBoxActivity.class, MyTuangouActivity.class,
				MyCashCouponActivity.class, MyCouponActivity.class, MyResumeActivity.class, SettingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), opened(ROWS[i]));
		}
	}

	/**
	 * Starts a call and leaves the screen while the stand-in holds its answers back (it answers
	 * under its class's lock), then lets the call made by the worker class end and runs what the
	 * app posted with the answer.
	 */
	public static void leaveBeforeTheAnswer(Class<?> worker, Callable<?> leave) throws Exception {
		Thread call = null;
		// The lock is held while leave runs and while the worker thread is searched for, so no
		// answer can be given before the screen is destroyed.
		synchronized (WebServiceStandIn.class) {
			leave.call();
			// Scans every live thread's stack for up to ten seconds, looking for a frame of a
			// class nested in worker, whose name starts with worker's name and "$".
			for (long end = System.currentTimeMillis() + 10000; call == null && System.currentTimeMillis() < end;) {
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					for (StackTraceElement frame : thread.getStackTrace()) {
						if (frame.getClassName().startsWith(worker.getName() + "$")) {
							call = thread;
						}
					}
				}
			}
		}
		// The call can finish only once the lock is released; join waits up to ten seconds, and
		// idle then runs what the app posted after the screen was gone.
		call.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSignInAnsweredAfterTheScreenIsGoneIsDropped() throws Exception {
		TestSupport.signIn(1, "zhangwei", "123456");
		open();
		TestSupport.until(() -> main.findViewById(R.id.tv_nick_self) != null && text(R.id.tv_nick_self).equals("张伟"));
		leaveBeforeTheAnswer(SelfFragment.class, () -> {
			main.findViewById(R.id.qiandao_id).performClick();
			// The click starts the sign-in, and destroying in the same callable removes the screen
			// before any answer comes.
			return controller.pause().stop().destroy();
		});
		// The service still records the sign-in, and handling its late answer must throw nothing.
		assertEquals("1", WebServiceStandIn.rows("member").get(0).getString("ISSIGNIN"));
	}

	@Test
	public void aVisitorIsSentToTheLoginScreenFromEveryRow() throws Exception {
		open();
		// No member is signed in, so the tab shows its not-logged-in layout.
		TestSupport.until(() -> main.findViewById(R.id.not_login_layout_self) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.not_login_layout_self).getVisibility());
		for (int id : ROWS) {
			assertEquals(LoginActivity1.class.getName(), opened(id));
		}
		assertEquals(LoginActivity1.class.getName(), opened(R.id.not_login_layout_self));
	}
}
