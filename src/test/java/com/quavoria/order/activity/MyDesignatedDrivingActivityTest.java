/*
 * Checks two menu screens with the same layout pattern: each of four rows shows a toast naming its
 * entry, and the back row finishes the activity. The menu helper takes the five view ids, so both
 * screens run the same checks.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavoria.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyDesignatedDrivingActivityTest {

	/** Each row toasts its entry; back closes the screen. */
	private static void menu(Activity activity, int history, int addMoney, int priceList, int receipt, int back) {
		// Each click is checked at once because getTextOfLatestToast only sees the most recent
		// toast.
		activity.findViewById(history).performClick();
		assertEquals("history_record！！！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(addMoney).performClick();
		assertEquals("add_money！！！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(priceList).performClick();
		assertEquals("price_list！！！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(receipt).performClick();
		assertEquals("receipt_apply！！！", ShadowToast.getTextOfLatestToast());
		// Back is clicked last because it finishes the activity.
		activity.findViewById(back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void myDesignatedDrivingMenu() {
		menu(Robolectric.buildActivity(MyDesignatedDrivingActivity.class).setup().get(),
				R.id.history_record_layout_my_designated_driving, R.id.add_money_layout_my_designated_driving,
				R.id.price_list_layout_my_designated_driving, R.id.receipt_apply_layout_my_designated_driving,
				R.id.back_layout_my_designated_driving);
	}

	@Test
	public void historyRecordMenu() {
		menu(Robolectric.buildActivity(HistoryRecordActivity.class).setup().get(),
				R.id.history_record_layout_history_record, R.id.add_money_layout_history_record,
				R.id.price_list_layout_history_record, R.id.receipt_apply_layout_history_record,
				R.id.back_layout_history_record);
	}
}
