/*
 * Exercises the member's order list: loading by memberCode, filtering by state tab, cancelling,
 * paying through PayTask and opening a detail. It also covers a per-shop list, the visitor case
 * and reloading after a failed first load. Orders live in the memberOrder rows of
 * WebServiceStandIn, which order() finds by CODE, so tests can read or change an order directly.
 * Because the list fills asynchronously, tests wait on a row count before reading texts.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.row;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/** Starts the screen as the personal centre does and waits for the member's orders. */
	private MyOrderActivity open(int rows) throws Exception {
		// memberCode 1 matches the member signed in by setUp; the list must reach the given row
		// count, which is 6 for that member.
		MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
				new Intent().putExtra("memberCode", 1)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_my_order);
		TestSupport.until(() -> count(list) == rows);
		return activity;
	}

	private static JSONObject order(String code) {
		// Linear search by CODE; an unknown code fails the test with an AssertionError instead of
		// returning null.
		for (JSONObject row : WebServiceStandIn.rows("memberOrder")) {
			if (row.optString("CODE").equals(code)) {
				return row;
			}
		}
		throw new AssertionError("no order " + code);
	}

	@Test
	public void theMemberSeesTheirOrdersByState() throws Exception {
		MyOrderActivity activity = open(6);
		ListView list = (ListView) activity.findViewById(R.id.listview_my_order);
		String screen = texts(list);
		for (String shown : new String[] { "未付款", "未消费", "未评价", "已评价", "已撤单", "￥188.00", "￥45.00" }) {
			assertTrue(shown, screen.contains(shown));
		}
		// Texts from outside member 1's orders must not appear.
		assertFalse(screen.contains("李娜"));

		activity.findViewById(R.id.tv_not_consume_myOrder).performClick();
		// The not-consumed tab leaves two of the six orders, 96.00 and 45.00, and no unpaid one.
		TestSupport.until(() -> count(list) == 2);
		screen = texts(list);
		assertTrue(screen.contains("￥96.00") && screen.contains("￥45.00"));
		assertFalse(screen.contains("未付款"));
	}

	@Test
	public void cancellingAnUnpaidOrderShowsItCancelled() throws Exception {
		ListView list = (ListView) open(6).findViewById(R.id.listview_my_order);
		row(list, "未付款").findViewById(R.id.tv_cancel_order_myOrder).performClick();
		TestSupport.until(() -> "撤单成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The cancelled order is stored with STATE 3, and the list then refreshes to show it
		// cancelled with the same 188.00 total.
		assertEquals("3", order("1").getString("STATE"));
		TestSupport.until(() -> !texts(list).contains("未付款"));
		assertTrue(texts(list).contains("已撤单|￥188.00"));
	}

	@Test
	public void aPaymentAlipayLeavesUnpaidKeepsTheOrderUnpaid() throws Exception {
		ListView list = (ListView) open(6).findViewById(R.id.listview_my_order);
		row(list, "未付款").findViewById(R.id.tv_fukuan_myOrder).performClick();
		// Without a 9000 answer from PayTask, the payment fails: ALIPAYSTATE becomes 0, STATE
		// stays 0 and the row stays unpaid.
		TestSupport.until(() -> "0".equals(order("1").optString("ALIPAYSTATE")));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("0", order("1").getString("STATE"));
		TestSupport.until(() -> texts(list).contains("未付款|￥188.00"));
	}

	@Test
	public void aPaidAnswerMovesTheOrderToNotConsumed() throws Exception {
		// The 9000 answer leads to STATE 1 and the success toast; finally resets the answer to
		// null so other tests do not pay.
		PayTask.answerWith("9000");
		try {
			ListView list = (ListView) open(6).findViewById(R.id.listview_my_order);
			row(list, "未付款").findViewById(R.id.tv_fukuan_myOrder).performClick();
			TestSupport.until(() -> "1".equals(order("1").optString("STATE")));
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			TestSupport.until(() -> !texts(list).contains("未付款"));
		} finally {
			PayTask.answerWith(null);
		}
	}

	@Test
	public void anOrderOpensItsDetail() throws Exception {
		MyOrderActivity activity = open(6);
		ListView list = (ListView) activity.findViewById(R.id.listview_my_order);
		// populateItems lays out the rows so that findIndexOfItemContainingText can find the
		// 132.00 row, which belongs to order 3 as the orderlsh extra shows.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("￥132.00"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("orderlsh"));
	}

	@Test
	public void oneShopsOrdersAndNoneForAVisitor() throws Exception {
		MyOrderActivityOfShop shop = Robolectric.buildActivity(MyOrderActivityOfShop.class,
				new Intent().putExtra("memberCode", 1).putExtra("shopid", "1")).setup().get();
		ListView list = (ListView) shop.findViewById(R.id.listview_my_order);
		TestSupport.until(() -> count(list) == 2);
		String screen = texts(list);
		assertTrue(screen.contains("￥188.00") && screen.contains("￥132.00"));
		assertFalse(screen.contains("￥96.00"));

		// signIn with code 0 and empty names leaves no member, so the list is hidden and the
		// no-result view shown.
		TestSupport.signIn(0, "", "");
		MyOrderActivity visitor = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		TestSupport.until(() -> visitor.findViewById(R.id.no_result_id_myOrder).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, visitor.findViewById(R.id.listview_my_order).getVisibility());
	}

	@Test
	public void aTabShowsNoOrdersForAVisitorAndLoadsThemAfterAFailedFirstLoad() throws Exception {
		reloads(MyOrderActivity.class, 6);
		reloads(MyOrderActivityOfShop.class, 2);
	}

	/**
	 * Runs once per screen. As a visitor, switching to the unpaid tab keeps the no-result view. As
	 * member 1 with the port broken, the first load fails, and once the port is restored the
	 * all-orders tab must load every row: 6 for the full list, 2 for shop 1.
	 */
	private static void reloads(Class<? extends Activity> screen, int all) throws Exception {
		Intent intent = new Intent().putExtra("shopid", "1");
		TestSupport.signIn(0, "", "");
		Activity visitor = Robolectric.buildActivity(screen, intent).setup().get();
		TestSupport.until(() -> visitor.findViewById(R.id.no_result_id_myOrder).getVisibility() == View.VISIBLE);
		visitor.findViewById(R.id.tv_not_pay_myOrder).performClick();
		TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, visitor.findViewById(R.id.no_result_id_myOrder).getVisibility());

		TestSupport.signIn(1, "zhangwei", "123456");
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		Activity member = null;
		try {
			member = Robolectric.buildActivity(screen, intent).setup().get();
			// Only the screen's creation runs with the port broken; finally restores it before the
			// tab click, so that reload succeeds.
			TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		ListView list = (ListView) member.findViewById(R.id.listview_my_order);
		member.findViewById(R.id.tv_all_order_myOrder).performClick();
		TestSupport.until(() -> count(list) == all);
	}

	@Test
	public void ordersMadeMeanwhileShowWhenTheMemberComesBack() throws Exception {
		TestSupport.signIn(3, "wangfang", "123456");
		ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
		TextView none = (TextView) screen.get().findViewById(R.id.no_result_id_myOrder);
		TestSupport.until(() -> none.getVisibility() == View.VISIBLE);
		// Hands order 7 to member 3 while that member sees no orders; pause then resume must
		// reload the list so the order shows as one row.
		order("7").put("MEMBERCODE", "3");
		screen.pause().resume();
		ListView list = (ListView) screen.get().findViewById(R.id.listview_my_order);
		TestSupport.until(() -> count(list) == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, none.getVisibility());
	}

	@Test
	public void aRowShowingRateThenUsedForAnUnpaidOrderShowsPay() throws Exception {
		ListView list = (ListView) open(6).findViewById(R.id.listview_my_order);
		// The row built for position 2 shows the rate button; reused as convertView for position
		// 0, the unpaid order, its button must read 付款 again.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("评价", ((TextView) row.findViewById(R.id.tv_fukuan_myOrder)).getText().toString());
		row = list.getAdapter().getView(0, row, list);
		assertEquals("付款", ((TextView) row.findViewById(R.id.tv_fukuan_myOrder)).getText().toString());
	}
}
