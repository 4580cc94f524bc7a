/*
 * Robolectric tests of the member's group-buy list. Each test signs in member 1, opens
 * MyTuangouActivity or its shop variant, and acts on the list rows. open builds the screen, keeps
 * its ListView in the list field and holds until the expected row count appears. tab clicks a
 * state tab and expects exactly one matching row. The checks read the Intents that row taps start
 * and the fields stored in the memberGroupBuy rows of WebServiceStandIn.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.row;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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
public class MyTuangouActivityTest {

	/**
	 * Set by open and read by tab and by the assertions, so open must run before either.
	 */
	private ListView list;

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent, int rows) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.listview_my_tuangou);
		// The row count is the state to wait on: asserting straight after setup could read a list
		// that is not yet filled.
		TestSupport.until(() -> count(list) == rows);
		return activity;
	}

	private void tab(Activity activity, int id, String shown) throws Exception {
		activity.findViewById(id).performClick();
		// A tab counts as switched only when the list shrinks to one row showing the expected
		// text. For example, the unpaid tab must show 未付款|川菜双人套餐|￥128.
		TestSupport.until(() -> count(list) == 1 && texts(list).contains(shown));
	}

	@Test
	public void theMembersGroupBuysByStateOpenAndAUsedOneIsEvaluated() throws Exception {
		MyTuangouActivity mine = open(MyTuangouActivity.class, new Intent(), 3);
		assertTrue(texts(list).contains("未评价"));
		tab(mine, R.id.tv_not_pay_mytuangou, "未付款|川菜双人套餐|￥128");
		tab(mine, R.id.tv_not_consume_mytuangou, "港式早茶双人餐");
		tab(mine, R.id.tv_not_evaluate_mytuangou, "未评价");
		// On the 未评价 row, the button with the pay id starts the evaluation screen and carries that
		// row's order number, 260504004.
		row(list, "未评价").findViewById(R.id.tv_fukuan_mytuangou).performClick();
		Intent evaluate = shadowOf(mine).getNextStartedActivity();
		assertEquals(PinjiaActivityOfTuangou.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("260504004", evaluate.getStringExtra("orderno"));
		// Item 0 opens the detail for group-buy lsh 1, with isMyTuangou set; the default false
		// makes a missing extra fail the check.
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(1, detail.getIntExtra("groupbuylsh", 0));
		assertTrue(detail.getBooleanExtra("isMyTuangou", false));
	}

	@Test
	public void anUnpaidGroupBuyStaysUnpaidAfterAnUnpaidPaymentAndIsCancelled() throws Exception {
		open(MyTuangouActivity.class, new Intent(), 3);
		row(list, "未付款").findViewById(R.id.tv_fukuan_mytuangou).performClick();
		// Row index 1 of memberGroupBuy is the order this test pays. Its ALIPAYSTATE staying 0,
		// with the 支付失败 toast, shows the payment did not go through.
		TestSupport.until(() -> "0".equals(WebServiceStandIn.rows("memberGroupBuy").get(1).optString("ALIPAYSTATE")));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		row(list, "未付款").findViewById(R.id.tv_cancel_order_mytuangou).performClick();
		// Cancelling takes the row out of the list, from 3 rows to 2, and the stored ORDERSTATE
		// becomes 2.
		TestSupport.until(() -> "撤单成功！".equals(ShadowToast.getTextOfLatestToast()) && count(list) == 2);
		assertEquals("2", WebServiceStandIn.rows("memberGroupBuy").get(1).getString("ORDERSTATE"));
	}

	@Test
	public void aShopsPersonalCentreListsTheGroupBuysOfThatShop() throws Exception {
		// The shop variant takes shopid as a string extra; shop 2 has one group buy.
		open(MyTuangouActivityOfShop.class, new Intent().putExtra("shopid", "2"), 1);
		assertTrue(texts(list).contains("未消费|港式早茶双人餐|"));
	}
}
