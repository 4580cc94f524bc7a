/*
 * Drives the shop detail screen through Robolectric against the rows WebServiceStandIn holds. Each
 * test builds MerchantDetailPageActivity with a "shopid" extra and waits for shop text to appear.
 * It then clicks views and checks the resulting dialog, toast, started intents or new ticket rows.
 * Coupon claims are followed from the shop's own list, the full promotion list and the promotion
 * detail screen, both signed in and as a visitor.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.row;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.widget.GetTicketDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MerchantDetailPageActivityTest {

	/**
	 * Set by open and read by opened; a second open replaces it, so later clicks go to the newer
	 * screen.
	 */
	private MerchantDetailPageActivity page;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private void open(String shop, String shown) throws Exception {
		page = Robolectric.buildActivity(MerchantDetailPageActivity.class, new Intent().putExtra("shopid", shop)).setup().get();
		// The shop loads asynchronously, so callers pass a text that only appears once its data
		// has arrived, such as a coupon title.
		TestSupport.until(() -> texts(page).contains(shown));
	}

	private Intent opened(int id) {
		// Each call consumes one queued intent, so calls must pair one for one with clicks; it
		// returns null if the click started nothing.
		page.findViewById(id).performClick();
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void theShopPageShowsTheShopAndItsCouponsClaimsOneAndOpensItsScreens() throws Exception {
		TestSupport.signIn(1, "zhangwei", "123456");
		open("1", "满100减10元券");
		assertTrue(texts(page).contains("蜀香川菜馆|北京市朝阳区工体北路8号|领取|川菜八五折券|截止时间:2026/12/31 0:00:00|领取|满100减10元券|"));
		ListView coupons = (ListView) page.findViewById(R.id.youhuiquan_list);
		row(coupons, "满100减10元券").findViewById(R.id.getyouhuiquan).performClick();
		TestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof GetTicketDialog);
		Dialog got = ShadowDialog.getLatestDialog();
		assertEquals("您已成功领取消费满100元立减10元电子券一张", ((TextView) got.findViewById(R.id.tips)).getText().toString());
		// The electronicTicket table held four rows before, so this claim lands at index 4 with
		// ACTIONLSH 13; the later claim lands at index 5 with 14.
		assertEquals("13", WebServiceStandIn.rows("electronicTicket").get(4).getString("ACTIONLSH"));
		row(coupons, "川菜八五折券").findViewById(R.id.getyouhuiquan).performClick();
		// This coupon is refused with a toast instead of the claim dialog, and no ticket row is
		// added.
		TestSupport.until(() -> "您已领取过该优惠券，使用后才能再领".equals(ShadowToast.getTextOfLatestToast()));

		// Each opened call clicks one view and checks the intent it starts: the box screen,
		// ordering with iswancan "1", takeaway, the shop name sent by the mine view, and comments.
		assertEquals(SelectBoxActivity.class.getName(), opened(R.id.bottom_box).getComponent().getClassName());
		Intent dishes = opened(R.id.bottom_diancan);
		assertEquals("1", dishes.getStringExtra("iswancan"));
		assertEquals("waimai", opened(R.id.waimai).getStringExtra("waimai"));
		assertEquals("蜀香川菜馆", opened(R.id.mine).getStringExtra("shopname"));
		assertEquals(MerchantCommentActivity.class.getName(), opened(R.id.more_commtent).getComponent().getClassName());

		Intent more = opened(R.id.more_youhuiquan);
		// The same intent then builds CouponPromotionActivity, so that screen lists exactly these
		// three promotions.
		assertEquals(3, ((List<?>) more.getSerializableExtra("promotionlist")).size());
		CouponPromotionActivity all = Robolectric.buildActivity(CouponPromotionActivity.class, more).setup().get();
		assertTrue(texts(all).contains("招牌菜九折券|招牌川菜九折|打折券|2026/5/1 至2026/12/31 |"));
		shadowOf((ListView) all.findViewById(R.id.promotion_list)).performItemClick(2);
		CouponPromotionDetailActivity detail = Robolectric.buildActivity(CouponPromotionDetailActivity.class,
				shadowOf(all).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.getbtn).performClick();
		TestSupport.until(() -> WebServiceStandIn.rows("electronicTicket").size() == 6);
		assertEquals("14", WebServiceStandIn.rows("electronicTicket").get(5).getString("ACTIONLSH"));
	}

	@Test
	public void whatAShopOffersDecidesItsButtonsAndAVisitorClaimingIsSentToLogin() throws Exception {
		// The row is changed before open because the screen reads it while loading.
		WebServiceStandIn.rows("shopActive").get(2).put("ACTIONEND", "2026/12/31 23:59:59");
		open("3", "菠萝包很酥");
		assertEquals(View.GONE, page.findViewById(R.id.bottom_box).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.waimai).getVisibility());

		open("1", "川菜八五折券");
		ListView coupons = (ListView) page.findViewById(R.id.youhuiquan_list);
		row(coupons, "川菜八五折券").findViewById(R.id.getyouhuiquan).performClick();
		// No one is signed in here, so claiming opens LoginActivity1 and the ticket table stays at
		// four rows.
		assertEquals(LoginActivity1.class.getName(), TestSupport.opened(page));
		assertEquals(4, WebServiceStandIn.rows("electronicTicket").size());

		CouponPromotionActivity all = Robolectric.buildActivity(CouponPromotionActivity.class,
				opened(R.id.more_youhuiquan)).setup().get();
		assertTrue(texts(all), texts(all).contains("招牌菜九折券|招牌川菜九折|打折券|2026/5/1 至2026/12/31 |"));
		ListView list = (ListView) all.findViewById(R.id.promotion_list);
		row(list, "招牌菜九折券").findViewById(R.id.get).performClick();
		assertEquals(LoginActivity1.class.getName(), TestSupport.opened(all));
		shadowOf(list).performItemClick(2);
		CouponPromotionDetailActivity detail = Robolectric.buildActivity(CouponPromotionDetailActivity.class,
				shadowOf(all).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.getbtn).performClick();
		assertEquals(LoginActivity1.class.getName(), TestSupport.opened(detail));

		// Signed in meanwhile, each claim button now claims.
		TestSupport.signIn(1, "zhangwei", "123456");
		// The screens built for the visitor are reused after signIn, so the sign-in state must be
		// read at click time for these claims to go through.
		row(coupons, "满100减10元券").findViewById(R.id.getyouhuiquan).performClick();
		TestSupport.until(() -> WebServiceStandIn.rows("electronicTicket").size() == 5);
		row(list, "招牌菜九折券").findViewById(R.id.get).performClick();
		TestSupport.until(() -> WebServiceStandIn.rows("electronicTicket").size() == 6);
		assertEquals("13|14", WebServiceStandIn.rows("electronicTicket").get(4).getString("ACTIONLSH") + "|"
				+ WebServiceStandIn.rows("electronicTicket").get(5).getString("ACTIONLSH"));
		detail.findViewById(R.id.getbtn).performClick();
		TestSupport.until(() -> "您已领取过该优惠券，使用后才能再领".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void thePhoneIconBeforeTheShopLoadedOrAfterItFailedCallsNoOne() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the shop fetch fail; finally restores the old value so later tests reach
		// the service again.
		System.setProperty("http.proxyPort", "1");
		try {
			page = Robolectric.buildActivity(MerchantDetailPageActivity.class, new Intent().putExtra("shopid", "1")).setup().get();
			// The first click comes before the shop has loaded and the second after the fetch has
			// failed; neither may start an activity or finish the page.
			page.findViewById(R.id.iv_phone_merchant_detail).performClick();
			TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
			page.findViewById(R.id.iv_phone_merchant_detail).performClick();
			assertNull(shadowOf(page).getNextStartedActivity());
			assertFalse(page.isFinishing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
