/*
 * Checks that a shop's personal-centre screen shows the shop name it was given and that each of
 * its five rows opens the matching screen. The signed-in member opens the screen for shop "1".
 * Each row in ROWS is clicked in turn, and the intent it starts is compared with the screen at the
 * same index. ROWS and the screens array must therefore stay in the same order.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's personal centre, opened from the shop page with the shop's id and name. */
@RunWith(RobolectricTestRunner.class)
public class SelfActivityTest {

	/**
	 * Row ids clicked in order; ROWS[i] is paired with screens[i], so reordering one list without
	 * the other breaks the test.
	 */
	private static final int[] ROWS = { R.id.myorder_layout_self, R.id.mybox_layout_self, R.id.myGroupBuy_layout_self,
			R.id.mycashcoupon_layout_self, R.id.mycoupon_layout_self };

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private SelfActivity open() {
		return Robolectric.buildActivity(SelfActivity.class,
				new Intent().putExtra("shopid", "1").putExtra("shopname", "蜀香川菜馆")).setup().get();
	}

	@Test
	public void theMemberOpensTheirRecordsAtThisShop() {
		TestSupport.signIn(1, "zhangwei", "123456");
		SelfActivity self = open();
		assertEquals("我的中心：蜀香川菜馆", ((TextView) self.findViewById(R.id.tv_merchantTips_self)).getText().toString());
		Class<?>[] screens = { MyOrderActivityOfShop.class, MyBoxActivity.class, MyTuangouActivityOfShop.class,
				MyCashCouponActivityOfShop.class, MyCouponActivityOfShop.class };
		for (int i = 0; i < ROWS.length; i++) {
			self.findViewById(ROWS[i]).performClick();
			Intent next = shadowOf(self).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Every row passes shopid "1" except index 1, the box screen, whose intent carries no
			// shopid extra, so getStringExtra gives null there.
			assertEquals(i == 1 ? null : "1", next.getStringExtra("shopid"));
		}
	}
}
