/*
 * Covers the member's coupon and cash-coupon screens, both across every shop and for one shop
 * given by a "shopid" extra. Each test waits for an expected row count, checks the joined row
 * texts, then switches to the used tab and checks again. One test makes every fetch fail and
 * checks that each screen toasts the failure and takes its loading dialog down. Another drives
 * MyCouponAdapter directly to check that a reused row is restyled.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.adapter.MyCouponAdapter;
import com.quavoria.order.modle.MyCoupon;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/**
	 * The expected count doubles as the wait for the load, so a wrong count keeps it waiting
	 * instead of failing an assertion.
	 */
	private static String rows(Activity activity, int list, int count) throws Exception {
		ListView view = (ListView) activity.findViewById(list);
		TestSupport.until(() -> count(view) == count);
		return texts(view);
	}

	@Test
	public void myCouponsUnusedAndUsedOfEveryShop() throws Exception {
		MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		String unused = rows(activity, R.id.coupon_list, 2);
		assertTrue(unused, unused.contains("八五|折|优惠券|蜀香川菜馆|从2026-05-01|至2026-06-30|可使用"));
		assertTrue(unused, unused.contains("20|元|现金券|粤港茶餐厅"));

		activity.findViewById(R.id.tv_already_use_myCoupon).performClick();
		// Waiting for 已用 first makes sure the list now holds the used coupons before rows counts
		// them.
		TestSupport.until(() -> texts((ListView) activity.findViewById(R.id.coupon_list)).contains("已用"));
		assertTrue(rows(activity, R.id.coupon_list, 1).contains("八|折|优惠券|蜀香川菜馆"));
	}

	@Test
	public void myCashCouponsUnusedAndUsedOfEveryShop() throws Exception {
		MyCashCouponActivity activity = Robolectric.buildActivity(MyCashCouponActivity.class,
				new Intent().putExtra("membercode", 1)).setup().get();
		String unused = rows(activity, R.id.listview_myCashCoupon, 2);
		assertTrue(unused, unused.contains("50|元代金券|蜀香川菜馆|从2026-05-01|至2026-08-31|未用"));
		assertTrue(unused, unused.contains("100|元代金券|粤港茶餐厅"));

		activity.findViewById(R.id.tv_already_use_myCashCoupon).performClick();
		TestSupport.until(() -> texts((ListView) activity.findViewById(R.id.listview_myCashCoupon)).contains("已用"));
		assertTrue(rows(activity, R.id.listview_myCashCoupon, 1).contains("20|元代金券"));
	}

	@Test
	public void aShopsCouponsAndCashCouponsOnly() throws Exception {
		Intent shop2 = new Intent().putExtra("shopid", "2");
		// Shop 2 narrows each list to one row, and nothing from 蜀香川菜馆 appears.
		String coupons = rows(Robolectric.buildActivity(MyCouponActivityOfShop.class, shop2).setup().get(),
				R.id.coupon_list, 1);
		assertTrue(coupons.contains("粤港茶餐厅"));
		assertFalse(coupons.contains("蜀香川菜馆"));

		String cash = rows(Robolectric.buildActivity(MyCashCouponActivityOfShop.class, shop2).setup().get(),
				R.id.listview_myCashCoupon, 1);
		assertTrue(cash.contains("100|元代金券|粤港茶餐厅"));
	}

	/** Opens the screen and waits until its loading dialog is down after the failed fetch. */
	private static void failsAndStopsLoading(Class<? extends Activity> screen, Intent intent) throws Exception {
		Robolectric.buildActivity(screen, intent).setup();
		// The loading dialog is the latest dialog right after setup, so it is captured before the
		// wait.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.until(() -> !loading.isShowing());
		assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedFetchSaysSoAndTakesTheLoadingDialogDown() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes every fetch fail while the four screens are checked in turn; finally
		// restores the port for later tests.
		System.setProperty("http.proxyPort", "1");
		try {
			Intent shop2 = new Intent().putExtra("shopid", "2");
			failsAndStopsLoading(MyCouponActivity.class, new Intent());
			failsAndStopsLoading(MyCashCouponActivity.class, new Intent());
			failsAndStopsLoading(MyCouponActivityOfShop.class, shop2);
			failsAndStopsLoading(MyCashCouponActivityOfShop.class, shop2);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aRowOfAUsedCouponReusedForAnUnusedOneLosesItsGrey() throws Exception {
		MyCoupon used = new MyCoupon();
		used.yhType = 1;
		used.rate = 8;
		used.stateName = "已用";
		MyCoupon unused = new MyCoupon();
		unused.yhType = 1;
		unused.rate = 85;
		unused.stateName = "可使用";
		MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		MyCouponAdapter adapter = new MyCouponAdapter(activity, Arrays.asList(used, unused));
		// The row built for the used coupon at position 0 is passed as convertView for position 1.
		// The adapter must then overwrite the used styling, leaving a ColorDrawable of exactly
		// 0xFFFFD9BF.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		Drawable background = row.findViewById(R.id.tv_use_myCoupon_item).getBackground();
		assertTrue(background instanceof ColorDrawable);
		assertEquals(0xFFFFD9BF, ((ColorDrawable) background).getColor());
	}
}
