/*
 * Tests the cash-coupon detail page, which is opened with a voucherlsh extra. The tests cover the
 * texts it shows and its branch link, buying through the login page into ConfirmOrderActivity, and
 * the error shown for an unknown voucher. Each test opens the page through open(), which for
 * voucher numbers below 10 waits until the order button is visible before anything is read. The
 * purchase test ends by reading the voucherOrder row that confirming wrote.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashCouponDetailActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private static CashCouponDetailActivity open(int voucher) throws Exception {
		CashCouponDetailActivity detail = Robolectric.buildActivity(CashCouponDetailActivity.class,
				new Intent().putExtra("voucherlsh", voucher)).setup().get();
		// Voucher 99 is kept out of the wait because its button stays GONE, as
		// anUnknownCouponIsReported asserts, so waiting for it would only time out.
		if (voucher < 10) {
			TestSupport.until(() -> detail.findViewById(R.id.btn_order_cash_coupon_detail).getVisibility() == View.VISIBLE);
		}
		return detail;
	}

	@Test
	public void theDetailShowsTheCouponItsShopAndItsBranches() throws Exception {
		CashCouponDetailActivity detail = open(3);
		String shown = texts(detail);
		// The expected string gives the texts in page order, separated by '|': the title, price
		// ￥80, original price ￥100, the sold count, the deadline, and then the shop name.
		assertTrue(shown, shown.contains("老北京涮肉|￥80|￥100|已售231|截止时间：2026-09-30|老北京涮肉|"));
		assertTrue(shown.contains("每次限用两张，需提前一天预约"));
		detail.findViewById(R.id.layout_morefendian_cash_coupon_detail).performClick();
		assertEquals(AllBranchDetailActivity.class.getName(), opened(detail));
	}

	@Test
	public void buyingAsksForALoginFirstAndThenPlacesTheVoucherOrder() throws Exception {
		// Voucher 1 with no member signed in, so the first tap opens LoginActivity1 instead of the
		// confirm page.
		CashCouponDetailActivity detail = open(1);
		detail.findViewById(R.id.btn_order_cash_coupon_detail).performClick();
		assertEquals(LoginActivity1.class.getName(), opened(detail));

		// Once member 1 is signed in, the same button starts ConfirmOrderActivity, and the test
		// builds that activity from the started intent so it can confirm the order.
		TestSupport.signIn(1, "zhangwei", "123456");
		detail.findViewById(R.id.btn_order_cash_coupon_detail).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
		assertTrue(texts(confirm), texts(confirm).contains("实付：|￥45.0|"));
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		// Confirming writes the order in the background, so the test waits until the confirm page
		// starts its next activity. The row then reads member 1, voucher 1, price 45 and pay state
		// 0.
		TestSupport.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertEquals("1|1|45|0", last("voucherOrder", "MEMBERCODE", "VOUCHERLSH", "BUYPRICE", "PAYSTATE"));
	}

	@Test
	public void anUnknownCouponIsReported() throws Exception {
		CashCouponDetailActivity detail = open(99);
		// Voucher 99 leads to the server-error toast, and the order button is left GONE.
		TestSupport.until(() -> "服务器有异常，请稍后！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_order_cash_coupon_detail).getVisibility());
	}
}
