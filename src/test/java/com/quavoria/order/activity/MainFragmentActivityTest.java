/*
 * Tests MainFragmentActivity: its four tabs switch which fragment is shown, every home entry
 * starts its screen, and the version check offers an update and downloads it. open builds the
 * activity into the field main, which tab and the assertions read. The version row served through
 * WebServiceStandIn decides whether the update dialog appears.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.activity.onebuy.OnemainActivity;
import com.quavoria.order.fragment.MainPageFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

	private MainFragmentActivity main;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private void open() {
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	private void tab(int id) {
		// The main looper is idled after the click so the pending fragment transaction runs before
		// visibility is checked.
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theTabsSwitchFragmentsAndTheHomeEntriesOpenTheirScreens() throws Exception {
		// The city code set before opening ends up in MainPageFragment.cityCode.
		TestSupport.city("2");
		open();
		assertTrue(main.mainPageFragment.isVisible());
		tab(R.id.R_id_btn_layout_nearest);
		assertTrue(main.nearestFragment.isVisible() && main.mainPageFragment.isHidden());
		tab(R.id.R_id_btn_layout_best);
		assertTrue(main.bestFragment.isVisible() && main.nearestFragment.isHidden());
		tab(R.id.R_id_btn_layout_self);
		assertTrue(main.selfFragment.isVisible() && main.bestFragment.isHidden());
		tab(R.id.R_id_btn_layout_mainPage);
		assertTrue(main.mainPageFragment.isVisible() && main.selfFragment.isHidden());
		assertEquals("2", MainPageFragment.cityCode);

		// entries and screens are parallel arrays of 16 items each; clicking entries[i] must start
		// screens[i].
		int[] entries = { R.id.home_nearby_merchant, R.id.home_ingredient, R.id.home_one_buy, R.id.home_valet_driver,
				R.id.home_my_designated_driving, R.id.home_history_record, R.id.home_search_drink_friend,
				R.id.home_jiuyou, R.id.home_search_restaurant, R.id.home_tuangou, R.id.home_take_away,
				R.id.home_select_city, R.id.home_cash_coupon, R.id.home_daijinquan, R.id.home_guaguaka,
				R.id.home_recruit };
		Class<?>[] screens = { NearByMerchantActivity.class, IngredientTypeListActivity.class, OnemainActivity.class,
				ValetDriverActivity.class, MyDesignatedDrivingActivity.class, HistoryRecordActivity.class,
				SearchDrinkFriendActivity.class, Searchjiuyou1.class, SearchRestaurantActivity.class,
				TuangouListActivity.class, TakeAwayListActivity.class,
				SelectCityActivity.class, CashCouponListActivity.class, DaijinquanActivity.class,
				GuaguakaActivity.class, RecruitMainPageListActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aNewerVersionIsOfferedAndConfirmingDownloadsIt() throws Exception {
		// Storage is set as mounted before the screen opens, so the update check sees it that way.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open();
		TestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The served version is 1.1, which the dialog text starts with.
		assertTrue(((TextView) dialog.findViewById(R.id.content_text)).getText().toString().startsWith("发现新版本1.1"));
		dialog.findViewById(R.id.btn_sure).performClick();
		assertFalse(dialog.isShowing());
		// The install intent is started on the application, so it is read from the application's
		// shadow.
		TestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The downloaded file must be as long as the apk resource the service serves.
		assertEquals(WebServiceStandIn.class.getResourceAsStream("/images/apk/order.apk").readAllBytes().length, apk.length());
	}

	@Test
	public void theCurrentVersionIsNotOfferedAndBackOnceOnlyWarns() throws Exception {
		// Setting CVERSON to "1.0" makes the served version the current one, so no dialog may
		// appear.
		WebServiceStandIn.rows("version").get(0).put("CVERSON", "1.0");
		open();
		// The sleep lets the background check finish, and idling runs whatever it posted before
		// the dialog is checked.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowDialog.getLatestDialog());

		// 第二次返回会结束进程，这里只按一次
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// A single back press returns false and only shows the exit warning toast.
		assertEquals("再按一次退出吃货部落", ShadowToast.getTextOfLatestToast());
	}
}
