/*
 * Opens MyOrderDetailActivity with an orderlsh extra, as the order list does, and checks the shop,
 * the order fields, the dish list and the coupons and cash coupons used on the order. Desk and
 * takeaway orders show different rows. An unknown order code must toast a failure and close the
 * loading dialog.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/** Opens an order as the order list does and waits for its dishes. */
	private MyOrderDetailActivity open(String code, int dishes) throws Exception {
		MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class,
				new Intent().putExtra("orderlsh", code)).setup().get();
		// Waits for the dish count the caller expects; the takeaway order expects 0.
		TestSupport.until(() -> count((ListView) activity.findViewById(R.id.listview_myOrderDetail)) == dishes);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theOrderItsDishesAndTheCouponsUsedOnIt() throws Exception {
		MyOrderDetailActivity activity = open("3", 3);
		// The two coupon lists load apart from the dishes, so both are awaited before any field is
		// read.
		TestSupport.until(() -> count((ListView) activity.findViewById(R.id.listview_myOrderDetail_cashcoupon)) == 1
				&& count((ListView) activity.findViewById(R.id.listview_myOrderDetail_coupon)) == 1);
		assertEquals("蜀香川菜馆", text(activity, R.id.tv_merchantName_myOrderDetail));
		assertEquals("160510003", text(activity, R.id.tv_orderNo_myOrderDetail));
		assertEquals("2026-05-10 晚餐", text(activity, R.id.tv_orderTime1_myOrderDetail));
		assertEquals("兰花厅", text(activity, R.id.tv_boxname_myOrderDetail));
		assertEquals("4", text(activity, R.id.tv_num_myOrderDetail));
		// The total reads 132.0 while the paid amount reads 132.00, so both formats are pinned.
		assertEquals("￥132.0", text(activity, R.id.tv_total_price_myOrderDetail));
		assertEquals("￥132.00", text(activity, R.id.tv_true_price_myOrderDetail));
		String screen = texts(activity);
		for (String shown : new String[] { "手切鲜羊肉|×|1|￥68", "糖蒜|×|2|￥8", "爆肚", "八折优惠券",
				"20元代金券  涮肉20元代金券" }) {
			assertTrue(shown, screen.contains(shown));
		}
	}

	@Test
	public void deskAndTakeAwayOrdersShowTheirOwnRows() throws Exception {
		MyOrderDetailActivity desk = open("2", 2);
		// For order 2 the box row is hidden while the table type and queue number are shown.
		assertEquals(View.GONE, desk.findViewById(R.id.boxname_layout_myOrderDetail).getVisibility());
		assertEquals("四人桌", text(desk, R.id.tv_boxtype_myOrderDetail));
		assertEquals("A12", text(desk, R.id.tv_paidui_myOrderDetail));
		assertEquals(View.VISIBLE, desk.findViewById(R.id.paidui_layout_myOrderDetail).getVisibility());

		MyOrderDetailActivity takeAway = open("6", 0);
		// With no dishes to count, the visible address row is the sign that order 6 has loaded.
		TestSupport.until(() -> takeAway.findViewById(R.id.address_layout_myOrderDetail).getVisibility() == View.VISIBLE);
		assertEquals("北京市海淀区知春路6号1201室", text(takeAway, R.id.tv_orderAddress_myOrderDetail));
		assertEquals("实际支付", text(takeAway, R.id.tv_price_tip_myOrderDetail));
	}

	@Test
	public void anOrderThatCannotBeLoadedClosesTheLoadingDialog() throws Exception {
		// Code 99 matches no order; the failure toast is awaited before the dialog is checked.
		Robolectric.buildActivity(MyOrderDetailActivity.class, new Intent().putExtra("orderlsh", "99")).setup();
		TestSupport.until(() -> "获取数据 失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
