package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.modle.MyCashCoupon;
import com.quavoria.order.modle.MyCoupon;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectMyCouponActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
		SelectMyCouponActivity.cNumber = null;
	}

	/** Opens the coupon choice as the order confirmation does, with the coupons chosen so far. */
	private SelectMyCouponActivity chooseCoupon(ArrayList<MyCoupon> chosen) throws Exception {
		SelectMyCouponActivity activity = Robolectric.buildActivity(SelectMyCouponActivity.class,
				new Intent().putExtra("size", chosen).putExtra("shopid", "1")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_select_mycoupon);
		// The screen is ready to judge a tick only when the single row is listed and the static
		// cNumber has been set.
		TestSupport.until(() -> count(list) == 1 && SelectMyCouponActivity.cNumber != null);
		((CheckBox) row(list, "八五折优惠券").findViewById(R.id.check)).setChecked(true);
		return activity;
	}

	@Test
	public void aChosenCouponGoesBackToTheOrder() throws Exception {
		SelectMyCouponActivity activity = chooseCoupon(new ArrayList<MyCoupon>());
		assertTrue(activity.isFinishing());
		// Result code 10 marks a chosen coupon, and the coupon with lsh 1 comes back under
		// mycoupon1.
		assertEquals(10, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(1, ((MyCoupon) result.getSerializableExtra("mycoupon1")).lsh);
		assertTrue(result.getBooleanExtra("is", false));
	}

	@Test
	public void noMoreCouponsThanTheShopTakes() throws Exception {
		ArrayList<MyCoupon> chosen = new ArrayList<MyCoupon>();
		// With one coupon already chosen for shop 1, the tick is refused with a toast and the
		// screen stays open.
		chosen.add(new MyCoupon());
		SelectMyCouponActivity activity = chooseCoupon(chosen);
		assertEquals("最多只能使用 1 张优惠券", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aChosenCashCouponGoesBackToTheOrder() throws Exception {
		SelectMyDaijinquanActivity activity = Robolectric.buildActivity(SelectMyDaijinquanActivity.class,
				new Intent().putExtra("size", new ArrayList<MyCashCoupon>()).putExtra("shopid", "1")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_select_mycoupon);
		TestSupport.until(() -> count(list) == 1);
		((CheckBox) row(list, "50元  代金券").findViewById(R.id.check)).setChecked(true);
		// The cash-coupon screen answers with code 11 and returns the coupon under mycashcoupon,
		// with voucherPrice as the string "50".
		assertEquals(11, shadowOf(activity).getResultCode());
		assertEquals("50", ((MyCashCoupon) shadowOf(activity).getResultIntent()
				.getSerializableExtra("mycashcoupon")).voucherPrice);
	}

	@Test
	public void aCashCouponShowsItsWholeAmount() throws Exception {
		SelectMyCouponActivity activity = Robolectric.buildActivity(SelectMyCouponActivity.class,
				new Intent().putExtra("size", new ArrayList<MyCoupon>()).putExtra("shopid", "2")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_select_mycoupon);
		TestSupport.until(() -> count(list) == 1);
		// The list text is passed as the failure message, so a failed check prints the whole list.
		assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("20元现金券"));
	}
}
