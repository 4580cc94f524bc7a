/*
 * Checks the friend-search screen and the friend detail screen under Robolectric, without
 * preparing any service. The slide helper, also used by Searchjiuyou1Test, reads where the
 * animation last set on a view starts and ends in x. The first test uses it to follow the
 * underline as the boy, girl and all tabs are clicked in turn, then opens a friend's detail from a
 * row. The second test opens the report dialog once per reason button and checks that each press
 * toasts the button's own text and closes the dialog.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.widget.CustomReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchDrinkFriendActivityTest {

	/** Where the underline's animation starts and ends, in x. */
	static float[] slide(View line) {
		// getAnimation returns the animation currently set on the view, so callers click a tab
		// first to start one.
		Animation animation = line.getAnimation();
		// An Animation must be initialized before getTransformation produces values.
		animation.initialize(0, 0, 0, 0);
		Transformation t = new Transformation();
		float[] values = new float[9];
		// Time 0 gives the start state, and 1000 ms is taken to be at or past the end. The
		// MTRANS_X entry of each matrix gives the x offset at those two times.
		animation.getTransformation(0, t);
		t.getMatrix().getValues(values);
		float from = values[Matrix.MTRANS_X];
		animation.getTransformation(1000, t);
		t.getMatrix().getValues(values);
		return new float[] { from, values[Matrix.MTRANS_X] };
	}

	@Test
	public void theTabsSlideTheUnderlineAndARowOpensTheFriend() {
		SearchDrinkFriendActivity activity = Robolectric.buildActivity(SearchDrinkFriendActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_drink_friend);
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("酒友", ((TextView) row.findViewById(R.id.tv_nick_name_search_drink_friend)).getText().toString());

		// the underline is a third of the screen and slides from the tab it was under
		View line = activity.findViewById(R.id.iv_line_search_drink_friend);
		// The underline's layout width is asserted to be a third of the screen, so the left edge
		// of tab i is at i * width. Example: a 480-pixel screen gives a width of 160, and the girl
		// tab ends at 320.
		int width = line.getLayoutParams().width;
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, width);
		activity.findViewById(R.id.tv_boy_friend).performClick();
		float[] boy = slide(line);
		// The three clicks chain, each slide starting where the last one ended: 0 to width, width
		// to 2*width, then 2*width back to 0. The 0.5 tolerance absorbs float rounding.
		assertEquals(0, boy[0], 0.5);
		assertEquals(width, boy[1], 0.5);
		activity.findViewById(R.id.tv_girl_friend).performClick();
		float[] girl = slide(line);
		assertEquals(width, girl[0], 0.5);
		assertEquals(2 * width, girl[1], 0.5);
		activity.findViewById(R.id.tv_all_drink_friend).performClick();
		float[] all = slide(line);
		assertEquals(2 * width, all[0], 0.5);
		assertEquals(0, all[1], 0.5);

		// Row 0's view is passed with position 3; only the class of the started activity is
		// checked.
		list.performItemClick(row, 3, 3);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrinkFriendDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachReportReasonShowsItselfAndClosesTheDialog() {
		DrinkFriendDetailActivity activity = Robolectric.buildActivity(DrinkFriendDetailActivity.class).setup().get();
		int[] reasons = { R.id.btn_rubbish_advertisement_report_dialog, R.id.btn_violence_report_dialog,
				R.id.btn_cheat_report_dialog, R.id.btn_harass_report_dialog, R.id.btn_steal_report_dialog };
		// The report button is clicked anew for each reason because each choice is expected to
		// close the dialog.
		for (int reason : reasons) {
			activity.findViewById(R.id.btn_report_drink_friend_detail).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof CustomReportDialog && dialog.isShowing());
			Button button = (Button) dialog.findViewById(reason);
			button.performClick();
			assertEquals(button.getText().toString(), ShadowToast.getTextOfLatestToast());
			assertFalse(dialog.isShowing());
		}
	}
}
