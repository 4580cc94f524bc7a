/*
 * Checks the list of members who joined draw 3. Each row shows a sequence number, the member's
 * name, the amount and the date, and the search box filters the rows by name. The last-item
 * listener is read from the library's private field through reflection and fired to page forward
 * before a new search. That search must start again from the first page, and when it finds no one
 * it shows the empty view in place of the list.
 */
package com.quavoria.order.activity.onebuy;

import static com.quavoria.order.activity.onebuy.OneBuyViews.count;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneBuyAttendListActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	@Test
	public void listsWhoJoinedADrawAndFindsThemByName() throws Exception {
		OneBuyAttendListActivity activity = Robolectric.buildActivity(OneBuyAttendListActivity.class,
				new Intent().putExtra("lsh", "3")).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity
				.findViewById(R.id.member_list_one_buy_attend_list);
		TestSupport.until(() -> count(list) == 2);
		assertTrue(texts(list), texts(list).contains("01|李娜|20元|2026-04-05|02|张伟|10元|2026-04-09|"));

		EditText name = (EditText) activity.findViewById(R.id.et_search_one_buy_attend_list);
		// The name is typed with spaces around it and still finds 张伟, and the filtered result is
		// numbered again from 01.
		name.setText(" 张 ");
		activity.findViewById(R.id.iv_search_one_buy_attend_list).performClick();
		TestSupport.until(() -> count(list) == 1);
		assertTrue(texts(list).contains("01|张伟|10元|"));

		// 滑到底后再搜：从第一页算起，没有结果时显示空视图
		Field more = PullToRefreshAdapterViewBase.class.getDeclaredField("mOnLastItemVisibleListener");
		// Makes the private listener readable, so the test can fire the bottom-of-list paging as a
		// scroll would before searching again.
		more.setAccessible(true);
		((PullToRefreshBase.OnLastItemVisibleListener) more.get(list)).onLastItemVisible();
		name.setText("赵");
		View none = activity.findViewById(R.id.noresult_id_one_buy_attend_list);
		activity.findViewById(R.id.iv_search_one_buy_attend_list).performClick();
		// No one named 赵 joined, so the empty view shows and the list is hidden.
		TestSupport.until(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
