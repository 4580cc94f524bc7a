/*
 * Tests joining a one-yuan draw with points or with Alipay. open starts JoinActivity with a draw
 * id and its total shares, then waits for the member's points. join sets the share counter with
 * the minus and plus buttons and then confirms. Results are checked in the prizeBuy, memberJf and
 * prize rows of WebServiceStandIn, and in the tip shown by the latest MyDialog. Member 1 starts
 * with 350 points, and there are five buys before any test joins.
 */
package com.quavoria.order.activity.onebuy;

import static com.quavoria.order.activity.onebuy.OneBuyViews.count;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.view.MyDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

	private JoinActivity activity;

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/** Opens joining as a draw's detail does, and waits for the member's points. */
	private void open(String lsh, int allNum) throws Exception {
		activity = Robolectric.buildActivity(JoinActivity.class, new Intent().putExtra("lsh", lsh)
				.putExtra("allNum", allNum).putExtra("activityName", "一元购")).setup().get();
		TextView points = (TextView) activity.findViewById(R.id.tv_jifen_all);
		TestSupport.until(() -> points.length() > 0);
	}

	/** Sets the shares with the minus and plus buttons, then confirms. */
	private void join(int shares) {
		// Three minus clicks bring the counter to its lowest value of 1, as the refusal test
		// shows, so shares is counted from a known start.
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.clearbtn_onebuy).performClick();
		}
		// Each plus adds one share; for example, shares 3 takes two clicks from 1.
		for (int i = 1; i < shares; i++) {
			activity.findViewById(R.id.addbtn_onebuy).performClick();
		}
		activity.findViewById(R.id.btn_fukuan_joinxml).performClick();
	}

	private static List<JSONObject> buys() {
		return WebServiceStandIn.rows("prizeBuy");
	}

	private static String tip() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Any other latest dialog, or none at all, gives an empty tip, so until keeps waiting.
		return !(dialog instanceof MyDialog) ? "" : ((TextView) dialog.findViewById(R.id.tv_tip_onebuy)).getText().toString();
	}

	@Test
	public void joiningWithPointsIsStoredAndShowsInWhoJoined() throws Exception {
		open("1", 100);
		// fenji_id selects paying with points and shows the member's total and the rate of 100
		// points per share.
		activity.findViewById(R.id.fenji_id).performClick();
		assertEquals("您的总积分为：350积分|备注：100积分可兑换一份|", texts(activity.findViewById(R.id.lin_beizhu)));
		join(3);
		TestSupport.until(() -> tip().equals("恭喜你，参与成功!\n请等待系统为你揭晓！"));
		JSONObject buy = buys().get(buys().size() - 1);
		assertEquals("1|1|张伟|3|1", String.join("|", buy.getString("PRIZELSH"), buy.getString("MEMBERCODE"),
				buy.getString("MNAME"), buy.getString("buynum"), buy.getString("TYPE")));
		// Three shares at 100 points each take the member from 350 to 50 points.
		assertEquals("50", WebServiceStandIn.rows("memberJf").get(0).getString("JFNUM"));

		OneBuyAttendListActivity joined = Robolectric.buildActivity(OneBuyAttendListActivity.class,
				new Intent().putExtra("lsh", "1")).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) joined.findViewById(R.id.member_list_one_buy_attend_list);
		// Draw 1 now lists three joins; the new one is numbered 03, for 3元.
		TestSupport.until(() -> count(list) == 3);
		assertTrue(texts(list).contains("03|张伟|3元|"));
	}

	@Test
	public void payingByAlipayJoinsOnlyWhenAlipayAnswersPaid() throws Exception {
		open("1", 100);
		join(2);
		// Without the points option the payment goes through Alipay. Its default answer is not
		// paid, so the payment-failed toast shows and the buy count stays at five.
		TestSupport.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, buys().size());

		// This test treats 9000 as the paid answer; the finally block resets the answer so other
		// tests see a failing payment.
		PayTask.answerWith("9000");
		try {
			activity.findViewById(R.id.btn_fukuan_joinxml).performClick();
			TestSupport.until(() -> buys().size() == 6);
		} finally {
			PayTask.answerWith(null);
		}
		// The Alipay buy is stored with TYPE 0, while a points buy is stored with 1, and the
		// points stay at 350.
		assertEquals("2|0", buys().get(5).getString("buynum") + "|" + buys().get(5).getString("TYPE"));
		assertEquals("350", WebServiceStandIn.rows("memberJf").get(0).getString("JFNUM"));
	}

	@Test
	public void buyingTheLastSharesDrawsAWinnerAmongTheBuyers() throws Exception {
		// Draw 2 has 20 shares with two left, so a two-share join takes the last of them and
		// closes the draw.
		open("2", 20);
		activity.findViewById(R.id.fenji_id).performClick();
		join(2);
		TestSupport.until(() -> tip().equals("恭喜你，参与成功!\n请等待系统为你揭晓！"));
		JSONObject prize = WebServiceStandIn.rows("prize").get(1);
		// The winner is random among the buyers, so either member may be stored; LOTTERYDATE must
		// be present once the draw is done.
		assertTrue(prize.toString(), prize.has("LOTTERYDATE") && Arrays.asList("1|张伟", "3|王强")
				.contains(prize.getString("MEMBERCODE") + "|" + prize.getString("MEMBERNAME")));
	}

	@Test
	public void moreSharesThanAreLeftOrThanThePointsBuyAreRefused() throws Exception {
		open("2", 20);
		activity.findViewById(R.id.clearbtn_onebuy).performClick();
		// Minus never takes the counter below 1.
		assertEquals("1", ((TextView) activity.findViewById(R.id.tvnum_onebuy)).getText().toString());
		join(3);
		// Three shares are more than the two left in draw 2.
		TestSupport.until(() -> "您购买的已超过剩余的份数!".equals(ShadowToast.getTextOfLatestToast()));

		open("1", 100);
		activity.findViewById(R.id.fenji_id).performClick();
		join(4);
		// Four shares need 400 points, more than the 350 held; neither refusal stores a buy or
		// spends points.
		TestSupport.until(() -> "积分不足，需要400积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, buys().size());
		assertEquals("350", WebServiceStandIn.rows("memberJf").get(0).getString("JFNUM"));
	}
}
