/*
 * Each test signs in member 1 and then reaches ConfirmOrderActivity, either from the menu of
 * SelectCursineActivity or through confirm(). The coupon pages are built from the intent that the
 * confirm page starts. Their results are handed back by calling onActivityResult directly, with
 * request code 3 for the cash-coupon list and 2 for the coupon list. Outcomes are read from
 * toasts, from the next started activity, and from the last rows of the memberOrder, orderDish and
 * memberVoucher tables of WebServiceStandIn. PayTask.answerWith and the http.proxyPort property
 * are changed inside try blocks and put back in finally.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.row;
import static com.quavoria.order.TestSupport.texts;
import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.modle.MyCoupon;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

/** Take-away, a cash coupon used on a booking paid online, and buying a cash coupon. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/**
	 * Builds a cart of one Cuisine from the given code, name, unit-price string and quantity, and
	 * adds shop 1 to it. The extras already on the passed intent choose the order type, for
	 * example istuangou=daijin to buy a voucher, or boxtype and types for a booking.
	 */
	private static ConfirmOrderActivity confirm(Intent intent, int code, String name, String price, int number) {
		Cuisine c = new Cuisine();
		c.code = code;
		c.dishName = name;
		c.meprice = price;
		c.number = number;
		ArrayList<Cuisine> cart = new ArrayList<Cuisine>();
		cart.add(c);
		return Robolectric.buildActivity(ConfirmOrderActivity.class, intent.putExtra("shopid", "1")
				.putExtra("shoppingCart", cart)).setup().get();
	}

	@Test
	public void aTakeAwayOrderNeedsAnAddressAndIsStoredWithItsDishes() throws Exception {
		SelectCursineActivity menu = Robolectric.buildActivity(SelectCursineActivity.class, new Intent()
				.putExtra("shopid", "1").putExtra("shopname", "蜀香川菜馆").putExtra("waimai", "waimai")).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.cuisinelist);
		// Three dishes and the 招牌川菜 category show that the menu has loaded before a row button is
		// tapped.
		TestSupport.until(() -> count(list) == 3 && texts(menu).contains("招牌川菜"));
		row(list, "水煮鱼").findViewById(R.id.addbtn).performClick();
		// One 水煮鱼 brings the total to ￥68.0.
		TestSupport.until(() -> texts(menu).contains("￥68.0"));
		menu.findViewById(R.id.confrm).performClick();

		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		((EditText) confirm.findViewById(R.id.et_phoneNum_confirm_order)).setText("13800000001");
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		// A phone number with no address stops the order at the 请输入送餐地址 toast.
		assertEquals("请输入送餐地址", ShadowToast.getTextOfLatestToast());
		((EditText) confirm.findViewById(R.id.et_person_number_confirm_order)).setText("北京市朝阳区建国路88号");
		// The address was typed into et_person_number_confirm_order, and the DELIVERYADDR
		// assertion below shows it is stored as the delivery address.
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		TestSupport.until(() -> "预订成功".equals(ShadowToast.getTextOfLatestToast()));
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(confirm).getNextStartedActivity())
				.setup().get();
		TestSupport.until(() -> texts(orders).contains("￥68.00"));
		// The take-away order is stored with SOURCE 5, the address as typed, and PRICE 68.00 for
		// one 水煮鱼.
		assertEquals("5|北京市朝阳区建国路88号|68.00", last("memberOrder", "SOURCE", "DELIVERYADDR", "PRICE"));
		assertEquals("水煮鱼|dish101.jpg", last("orderDish", "GOODNAME", "GOODPIC"));
	}

	@Test
	public void aChosenCashCouponLowersTheBookingAndAnUnpaidPaymentLeavesItUnpaid() throws Exception {
		// Books box 大包 for 2026/12/20 with two 宫保鸡丁 at 32 each, 64 in total.
		ConfirmOrderActivity confirm = confirm(new Intent().putExtra("boxtype", "1").putExtra("boxname", "大包")
				.putExtra("types", "1").putExtra("time", "2026/12/20"), 102, "宫保鸡丁", "32", 2);
		((EditText) confirm.findViewById(R.id.et_phoneNum_confirm_order)).setText("13800000001");
		confirm.findViewById(R.id.daijin_layout_confirm_order).performClick();
		SelectMyDaijinquanActivity choose = Robolectric.buildActivity(SelectMyDaijinquanActivity.class,
				shadowOf(confirm).getNextStartedActivity()).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.listview_select_mycoupon);
		TestSupport.until(() -> count(list) == 1);
		((CheckBox) row(list, "50元  代金券").findViewById(R.id.check)).setChecked(true);
		// Request code 3 hands the cash-coupon page's result back the way the framework would when
		// that page closes.
		confirm.onActivityResult(3, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertTrue(texts(confirm).contains("已使用|50元代金券|"));
		// 64 minus the 50元 voucher leaves ￥14.00.
		assertTrue(texts(confirm).contains("￥14.00"));

		confirm.findViewById(R.id.online_buy).performClick();
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		// With online payment chosen, the payment does not complete here, so the order is awaited
		// with ALIPAYSTATE 0.
		TestSupport.until(() -> "0".equals(last("memberOrder", "ALIPAYSTATE")));
		assertEquals("0|14.00|大包|2026/12/20", last("memberOrder", "STATE", "TRUEMONEY", "CNAME", "ARRIVEEND"));
		// The used voucher is tied to the new order because its ORDERLSH equals the order's CODE.
		assertEquals(last("memberOrder", "CODE"), WebServiceStandIn.rows("memberVoucher").get(0).getString("ORDERLSH"));
		TestSupport.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertEquals(MyOrderActivity.class.getName(), opened(confirm));
	}

	@Test
	public void aChosenDiscountCouponTakesItsRateOffTheBooking() throws Exception {
		// cNumber is static and lives on after a test, so it is cleared first. A non-null value in
		// the wait below then means it was loaded in this test.
		SelectMyCouponActivity.cNumber = null;
		ConfirmOrderActivity confirm = confirm(new Intent().putExtra("boxtype", "1").putExtra("types", "1"),
				102, "宫保鸡丁", "32", 2);
		confirm.findViewById(R.id.coupon_layout_confirm_order).performClick();
		SelectMyCouponActivity choose = Robolectric.buildActivity(SelectMyCouponActivity.class,
				shadowOf(confirm).getNextStartedActivity()).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.listview_select_mycoupon);
		TestSupport.until(() -> count(list) == 1 && SelectMyCouponActivity.cNumber != null);
		((CheckBox) row(list, "八五折优惠券").findViewById(R.id.check)).setChecked(true);
		confirm.onActivityResult(2, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertTrue(texts(confirm), texts(confirm).contains("￥54.40"));
		assertTrue(texts(confirm), texts(confirm).contains("八五折优惠券"));

		MyCoupon cash = new MyCoupon();
		cash.lsh = 2;
		cash.yhType = 2;
		cash.rate = 20;
		// A result with code 10, is=true and a MyCoupon of yhType 2 with rate 20 shows as 20元现金券,
		// so for this type the rate is displayed as an amount in yuan.
		confirm.onActivityResult(2, 10, new Intent().putExtra("mycoupon1", cash).putExtra("is", true));
		assertTrue(texts(confirm), texts(confirm).contains("20元现金券"));
	}

	@Test
	public void aCashCouponPaidForBecomesTheMembers() throws Exception {
		// The answer "9000" makes the purchase succeed. answerWith(null) in finally keeps that
		// answer from reaching later tests.
		PayTask.answerWith("9000");
		try {
			ConfirmOrderActivity confirm = confirm(new Intent().putExtra("istuangou", "daijin"), 1, "川菜50元代金券", "45", 1);
			confirm.findViewById(R.id.btn_confirm_order).performClick();
			TestSupport.until(() -> "代金券购买成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(MyCashCouponActivity.class.getName(), opened(confirm));
			// Member 1 now owns the voucher, stored with STATE 0.
			assertEquals("1|川菜50元代金券|0", last("memberVoucher", "MEMBERCODE", "VOUCHERTITLE", "STATE"));
		} finally {
			PayTask.answerWith(null);
		}
	}

	@Test
	public void aVisitorWhoSignsInBuysACashCouponAndAnUnpaidOneIsNotReportedBought() throws Exception {
		// With member code 0 and an empty name, the page treats the user as a visitor: the first
		// tap opens LoginActivity1 and leaves the button clickable so the user can try again.
		TestSupport.signIn(0, "", "");
		ConfirmOrderActivity confirm = confirm(new Intent().putExtra("istuangou", "daijin"), 1, "川菜50元代金券", "45", 1);
		// Waits until the dialog shown while the page opens has closed, so the tap is not made
		// during loading.
		TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		View submit = confirm.findViewById(R.id.btn_confirm_order);
		submit.performClick();
		assertEquals(LoginActivity1.class.getName(), opened(confirm));
		assertTrue(submit.isClickable());
		TestSupport.signIn(1, "zhangwei", "123456");
		submit.performClick();
		// Without the "9000" answer the purchase is reported failed, yet MyCashCouponActivity is
		// still opened.
		TestSupport.until(() -> "代金券购买失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyCashCouponActivity.class.getName(), opened(confirm));
	}

	@Test
	public void aPaymentWithoutTheShopsPaymentDetailsIsReportedFailed() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 is set only while the page opens, which the test expects to stop the shop's
		// payment details from loading. The property is restored before the tap, and the purchase
		// still fails.
		System.setProperty("http.proxyPort", "1");
		ConfirmOrderActivity confirm = null;
		try {
			confirm = confirm(new Intent().putExtra("istuangou", "daijin"), 1, "川菜50元代金券", "45", 1);
			TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		TestSupport.until(() -> "代金券购买失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
