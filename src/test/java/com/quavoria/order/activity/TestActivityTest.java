/*
 * Checks that TestActivity fills its home grid with six special-price cells. TestSupport.texts
 * joins the cell texts, each followed by a bar, so six cells give six labels and six bars.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.widget.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Test
	public void theHomeGridShowsSixSpecials() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		MyGridView grid = (MyGridView) activity.findViewById(R.id.gridView_home_layout_include_tejia);
		assertEquals("特价|特价|特价|特价|特价|特价|", TestSupport.texts(grid));
	}
}
