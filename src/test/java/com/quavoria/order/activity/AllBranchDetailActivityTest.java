/*
 * Builds the all-branches page through its full lifecycle with no intent extras, then checks its
 * list rows and its back button in one test.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllBranchDetailActivityTest {

	@Test
	public void listsTheBranchesAndGoesBack() {
		// 调用方（代金券详情）不传数据，页面自己放了 8 个分店
		AllBranchDetailActivity activity = Robolectric.buildActivity(AllBranchDetailActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView_all_branch_detail);
		assertEquals(8, list.getAdapter().getCount());
		// Index 7 is the eighth and last row, so its name view reads 分店8; getView with a null
		// convertView inflates a fresh row to read it from.
		assertEquals("分店8", ((TextView) list.getAdapter().getView(7, null, list)
				.findViewById(R.id.tv_name_all_branch_item)).getText().toString());

		// performClick runs the back layout's listener at once, so finish() has already been
		// called when isFinishing is checked on the next line.
		activity.findViewById(R.id.back_layout_all_branch).performClick();
		assertTrue(activity.isFinishing());
	}
}
