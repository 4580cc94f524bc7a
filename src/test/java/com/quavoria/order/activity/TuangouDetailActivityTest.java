/*
 * Exercises the detail screen for group buy 1. It covers loading the detail and its comments,
 * opening the comment list, and buying through the confirm-order screen into the member's
 * group-buy list. It also covers a visitor, a group buy the member already owns, and a detail that
 * never loaded. Each next screen is built from the intent that the previous screen recorded, so
 * each step runs on what the screen before it actually passed on.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.texts;
import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuangouDetailActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private static TuangouDetailActivity open(boolean mine) throws Exception {
		TuangouDetailActivity detail = Robolectric.buildActivity(TuangouDetailActivity.class, new Intent()
				.putExtra("groupbuylsh", 1).putExtra("title", "川菜双人套餐").putExtra("isMyTuangou", mine)).setup().get();
		// Waits for both the description and a dish name, so the later text checks and clicks see
		// a filled detail.
		TestSupport.until(() -> texts(detail).contains("双人套餐分量足，很划算。") && texts(detail).contains("水煮鱼"));
		return detail;
	}

	@Test
	public void aGroupBuyShowsItsDetailAndCommentsAndBuyingItLeavesAnUnpaidOrder() throws Exception {
		TestSupport.signIn(1, "zhangwei", "123456");
		TuangouDetailActivity detail = open(false);
		String screen = texts(detail);
		for (String shown : new String[] { "￥128", "￥198", "已售86", "截止时间：2026-12-31", "蜀香川菜馆", "(1份,价格88元)" }) {
			assertTrue(shown, screen.contains(shown));
		}
		detail.findViewById(R.id.comment_layout_tuangou_detail).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// The comments travel in the intent as a serializable list; here it holds the one comment
		// of this group buy.
		assertEquals(1, ((List<?>) comments.getSerializableExtra("commentList")).size());

		detail.findViewById(R.id.btn_order_tuangou_detail).performClick();
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(texts(confirm).contains("川菜双人套餐|128元|"));
		((EditText) confirm.findViewById(R.id.et_phoneNum_confirm_order)).setText("13800000001");
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		// Placing the order is asynchronous; a next started activity appears only once the service
		// has answered.
		TestSupport.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertEquals("团购预约成功", ShadowToast.getTextOfLatestToast());
		MyTuangouActivity mine = Robolectric.buildActivity(MyTuangouActivity.class, shadowOf(confirm).getNextStartedActivity())
				.setup().get();
		// The member's group-buy list loads remotely, and four rows are expected once the new
		// order is included.
		TestSupport.until(() -> TestSupport.count((ListView) mine.findViewById(R.id.listview_my_tuangou)) == 4);
		// The newest memberGroupBuy row records group 1 at 128.00, with order state and payment
		// state both 0.
		assertEquals("1|128.00|0|0", last("memberGroupBuy", "GROUPLSH", "BUYPRICE", "ORDERSTATE", "ALIPAYSTATE"));
	}

	@Test
	public void aVisitorBuyingIsSentToLoginAndAnOwnedGroupBuyHasNoBuyButton() throws Exception {
		TuangouDetailActivity detail = open(false);
		detail.findViewById(R.id.btn_order_tuangou_detail).performClick();
		assertEquals(LoginActivity1.class.getName(), opened(detail));
		// A detail opened with isMyTuangou true hides its buy button.
		assertEquals(View.GONE, open(true).findViewById(R.id.btn_order_tuangou_detail).getVisibility());
	}

	@Test
	public void aVisitorWhoLogsInMeanwhileBuysAndNoOneBuysBeforeTheGroupBuyLoaded() throws Exception {
		TuangouDetailActivity detail = open(false);
		// Signing in after the screen opened still works, because the login is checked when the
		// buy button is clicked.
		TestSupport.signIn(1, "zhangwei", "123456");
		detail.findViewById(R.id.btn_order_tuangou_detail).performClick();
		assertEquals(ConfirmOrderActivity.class.getName(), opened(detail));

		// With the HTTP proxy pointed at port 1, requests cannot reach the service. The detail
		// never loads, and the buy click must start nothing.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			TuangouDetailActivity failed = Robolectric.buildActivity(TuangouDetailActivity.class, new Intent()
					.putExtra("groupbuylsh", 1).putExtra("title", "川菜双人套餐")).setup().get();
			failed.findViewById(R.id.btn_order_tuangou_detail).performClick();
			assertNull(shadowOf(failed).getNextStartedActivity());
		} finally {
			// Restores the proxy port in the finally block so later tests reach the service even
			// if an assertion fails.
			System.setProperty("http.proxyPort", port);
		}
	}
}
