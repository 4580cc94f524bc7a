/*
 * Tests the scratch card. open() signs in a member, sets the card's private prizeTable by
 * reflection so that each of its ten draws gives the chosen prize, and waits until the member's K币
 * have been read into mykb. scratch() taps the button and rubs the coating away with touch events,
 * and dialog() waits for the result dialog. members holds the member rows of WebServiceStandIn, so
 * their JFNUM shows the K币 after a scratch, while wins holds the winPrizer count taken before it.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.OrderApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class GuaguakaActivityTest {

	private GuaguakaActivity card;
	private List<JSONObject> members;
	private int wins;

	@Before
	public void setUp() {
		TestSupport.service();
		members = WebServiceStandIn.rows("member");
	}

	/** Opens the card for the member once his K币 are read; every draw of the code's table gives prize. */
	private void open(int code, String name, int prize) throws Exception {
		TestSupport.signIn(code, name, "");
		OrderApplication.instance().setUserName(name);
		card = Robolectric.buildActivity(GuaguakaActivity.class).setup().get();
		int[] table = new int[10];
		Arrays.fill(table, prize);
		// Replacing the table after setup but before any scratch makes the draw predictable, since
		// every entry holds the same prize.
		field("prizeTable").set(card, table);
		wins = WebServiceStandIn.rows("winPrizer").size();
		// members.get(code - 1) expects the rows in code order, so code 2 is index 1.
		String kb = members.get(code - 1).optString("JFNUM");
		// mykb is compared as text with the stored JFNUM, so the wait ends only once the balance
		// has been loaded.
		TestSupport.until(() -> card.findViewById(R.id.text_id1).isShown() && kb.equals("" + field("mykb").get(card)));
	}

	private static Field field(String name) throws Exception {
		Field field = GuaguakaActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Taps 刮奖 and, if the coating shows, rubs it off row by row. */
	private void scratch() {
		card.findViewById(R.id.guagua_1).performClick();
		// Advancing the main looper by 100 ms lets the work posted by the tap run, so the coating
		// can appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View rubber = card.findViewById(R.id.rubberView1);
		// If the coating stays hidden, as happens with too few K币, there is nothing to rub.
		if (!rubber.isShown()) {
			return;
		}
		rubber.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Sweeping from edge to edge every 10 pixels, down to the full height, covers the whole
		// coating.
		for (int y = 0; y <= rubber.getHeight(); y += 10) {
			rubber.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
			rubber.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, rubber.getWidth(), y, 0));
		}
		rubber.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, rubber.getHeight(), 0));
	}

	/** The texts of the dialog shown last, once it is one showing the text. */
	private String dialog(String text) throws Exception {
		TestSupport.until(() -> {
			// Each try advances the looper by 500 ms so that a dialog posted with a delay gets
			// shown.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
		});
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void scratchingSpendsTheCostAndAWinIsRecordedAndListed() throws Exception {
		// Every draw gives prize 5, so the first scratch wins, and the 10 K币 cost leaves member 2
		// with a JFNUM of 50.
		open(2, "lina", 5);
		assertEquals("每次刮奖将消耗10K币|刮奖|", texts(card.findViewById(R.id.guajangshouye_id)));
		scratch();
		String won = dialog("恭喜您刮到");
		TestSupport.until(() -> WebServiceStandIn.rows("winPrizer").size() == wins + 1);
		assertEquals("恭喜您刮到" + last("winPrizer", "PRIZENAME") + "|知道了|", won);
		// The win row holds member 2, the contact lina and DRAWNOT 0.
		assertEquals("2|lina|0", last("winPrizer", "MEMBERCODE", "CONNPERSON", "DRAWNOT"));
		assertEquals("50", members.get(1).optString("JFNUM"));

		card.findViewById(R.id.zhongjiangjilu_id).performClick();
		assertEquals(ZhongjiangjiluActivity.class.getName(), opened(card));
		ZhongjiangjiluActivity records = Robolectric.buildActivity(ZhongjiangjiluActivity.class).setup().get();
		TestSupport.until(() -> texts(records).startsWith("中奖记录|" + last("winPrizer", "PRIZENAME") + "|中奖时间：" + last("winPrizer", "WINDATE")));
	}

	@Test
	public void aBlankCostsTheKbAndRecordsNothingAndTooFewKbStopTheScratch() throws Exception {
		// 15 K币 pay for one scratch at 10 and leave 5, which is too few for a second scratch.
		members.get(1).put("JFNUM", "15");
		open(2, "lina", 0);
		scratch();
		assertTrue(dialog("没有刮到").contains("对不起！您本次没有刮到奖。"));
		assertEquals("5", members.get(1).optString("JFNUM"));
		assertEquals(wins, WebServiceStandIn.rows("winPrizer").size());

		// The blank dialog is closed with 知道了 before the second scratch.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_zhidao).performClick();
		scratch();
		assertTrue(dialog("不足").contains("对不起！您的K币不足无法刮奖！"));
		assertEquals("5", members.get(1).optString("JFNUM"));
	}

	@Test
	public void aWinWhenEveryPrizeIsGoneSaysThePrizeFailedAfterTheKbAreTaken() throws Exception {
		for (JSONObject prize : WebServiceStandIn.rows("scratchPrize")) {
			// Setting USED equal to SETUP for every prize leaves no prize to hand out.
			prize.put("USED", prize.optString("SETUP"));
		}
		open(2, "lina", 5);
		scratch();
		assertTrue(dialog("奖品获取失败").contains("对不起！K币已扣除，奖品获取失败。"));
		// The cost is still taken, so JFNUM drops to 50, but no win row is added.
		assertEquals("50", members.get(1).optString("JFNUM"));
		assertEquals(wins, WebServiceStandIn.rows("winPrizer").size());
	}

	@Test
	public void loggedOutTheScratchAndTheRecordsOpenTheLogin() throws Exception {
		// The test signs no member in, so each button opens LoginActivity1 and finishes the card.
		// A fresh card is built for each button because the first one has finished.
		for (int button : new int[] { R.id.guagua_1, R.id.zhongjiangjilu_id }) {
			card = Robolectric.buildActivity(GuaguakaActivity.class).setup().get();
			card.findViewById(button).performClick();
			assertEquals(LoginActivity1.class.getName(), opened(card));
			assertTrue(card.isFinishing());
		}
	}
}
