/*
 * Opens MyBoxActivity for signed-in member 1, waits for two rows, then checks both rooms' details
 * and that 蜀香阁 is not listed.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBoxActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	@Test
	public void theMembersBoxes() throws Exception {
		MyBoxActivity activity = Robolectric.buildActivity(MyBoxActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_myBox);
		// Counting rows waits out the asynchronous load; reading texts before the count reaches
		// two could see an empty list.
		TestSupport.until(() -> count(list) == 2);
		String boxes = texts(list);
		assertTrue(boxes, boxes.contains("牡丹厅|容纳10人|二楼东侧|独立卫生间，带电视"));
		assertTrue(boxes.contains("兰花厅|容纳6人"));
		// Only the member's own boxes may appear, so a room outside them stays out.
		assertFalse(boxes.contains("蜀香阁"));
	}
}
