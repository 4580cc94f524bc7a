/*
 * Drives the one-yuan draw detail screen through Robolectric. Each test builds the activity with a
 * type and lsh extra, waits until either the loaded detail or the no-result view appears, and then
 * reads the screen's text and the intents its buttons start. A running draw (type "1") is checked
 * for its remaining shares and for its joining and who-joined buttons. An ended draw (type "2") is
 * checked for its winner, and an lsh the service lacks for the no-result view.
 */
package com.quavoria.order.activity.onebuy;

import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneBuyPromotionDetailActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	/** Opens a draw as a row of the draws mall does, and waits for its detail. */
	private OneBuyPromotionDetailActivity open(String type, String lsh) throws Exception {
		// setup() runs the lifecycle from create to resume, so the detail request has already
		// started before the wait below; these are the same type and lsh extras the draws list
		// sends.
		OneBuyPromotionDetailActivity activity = Robolectric.buildActivity(OneBuyPromotionDetailActivity.class,
				new Intent().putExtra("type", type).putExtra("lsh", lsh)).setup().get();
		TextView start = (TextView) activity.findViewById(R.id.tv_startTime_one_buy_promotion_detail);
		View none = activity.findViewById(R.id.noresult_id_one_buy_detail);
		// Either condition ends the wait, so one helper serves both a draw that is found and one
		// that is not.
		TestSupport.until(() -> start.length() > 0 || none.getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void aRunningDrawShowsWhatIsLeftAndOpensJoiningAndWhoJoined() throws Exception {
		OneBuyPromotionDetailActivity activity = open("1", "1");
		String screen = texts(activity.getWindow().getDecorView());
		assertTrue(screen, screen.contains("活动主题：一元一份，凑满100份抽出一位幸运会员送iPhone 6|"));
		// texts joins the screen's text views with "|", so this checks that labels and values
		// appear in this order, with the remaining count of 85 right after its label.
		assertTrue(screen, screen.contains("2026-05-01|截止时间：|奖品发放后截止|开奖时间：|资金积满开奖|剩余份数：|85|"));
		assertFalse(screen.contains("中奖会员"));

		activity.findViewById(R.id.tv_join_one_buy_promotion_detail).performClick();
		// getNextStartedActivity takes the intent off the queue, so the intent from the second
		// click below is read on its own.
		Intent join = shadowOf(activity).getNextStartedActivity();
		assertEquals(JoinActivity.class.getName(), join.getComponent().getClassName());
		assertEquals("1", join.getStringExtra("lsh"));
		// allNum carries the draw's total of 100 shares from the theme text, not the 85 still
		// left.
		assertEquals(100, join.getIntExtra("allNum", 0));
		assertEquals("iPhone 6 一元购", join.getStringExtra("activityName"));

		activity.findViewById(R.id.tv_see_one_buy_promotion_detail).performClick();
		Intent joined = shadowOf(activity).getNextStartedActivity();
		assertEquals(OneBuyAttendListActivity.class.getName(), joined.getComponent().getClassName());
		assertEquals("1", joined.getStringExtra("lsh"));
	}

	@Test
	public void anEndedDrawShowsItsWinnerWithoutJoiningAndAnUnknownOneShowsNoData() throws Exception {
		OneBuyPromotionDetailActivity activity = open("2", "3");
		String screen = texts(activity.getWindow().getDecorView());
		assertTrue(screen, screen.contains("中奖会员：李娜|"));
		assertTrue(screen, screen.contains("2026-04-10|开奖时间：|2026-04-12|"));
		// An ended draw may show neither the remaining-shares label nor the join button's text.
		assertFalse(screen.contains("剩余份数") || screen.contains("立即参与"));

		// Lsh "99" names no draw, so the only visible result is the no-result view.
		View none = open("1", "99").findViewById(R.id.noresult_id_one_buy_detail);
		assertEquals(View.VISIBLE, none.getVisibility());
	}
}
