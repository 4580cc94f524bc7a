/*
 * Tests the member's prize-win records, a pull-to-refresh list that loads page by page. open signs
 * in a member by code and builds the screen. rows waits until the adapter wrapped in the list's
 * header adapter holds the expected count. Paging and refreshing are triggered by reading the
 * library's private listener fields through reflection and calling them, as a scroll or pull
 * would.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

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
public class ZhongjiangjiluActivityTest {

	private ZhongjiangjiluActivity records;
	private PullToRefreshListView list;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private void open(int code) {
		// Only the member code matters here; the name and password are left empty.
		TestSupport.signIn(code, "", "");
		records = Robolectric.buildActivity(ZhongjiangjiluActivity.class).setup().get();
		list = (PullToRefreshListView) records.findViewById(R.id.jilu_list);
	}

	/** The list's rows, once it holds count. */
	private ListAdapter rows(int count) throws Exception {
		// The list wraps its adapter in a HeaderViewListAdapter, so the count is read from the
		// wrapped adapter, which leaves out header and footer rows.
		TestSupport.until(() -> list.getRefreshableView().getAdapter() != null
				&& ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() == count);
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private Object listener(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		// The field must be declared on owner itself, since getDeclaredField does not search
		// superclasses; its value is read from this list.
		return field.get(list);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theMembersWinsNewestFirstMoreAtTheBottomAndAPullDownReloads() throws Exception {
		open(2);
		// Member 2's first page shows fifteen wins, newest first.
		rows(15);
		assertTrue(texts(list).startsWith("五元代金券|中奖时间：2026-04-16 19:25:00|未领取|双人套餐一份|"));
		PullToRefreshBase.OnLastItemVisibleListener more = (PullToRefreshBase.OnLastItemVisibleListener) listener(
				PullToRefreshAdapterViewBase.class, "mOnLastItemVisibleListener");
		more.onLastItemVisible();
		// Reaching the bottom loads the next page, which adds a sixteenth, older win at index 15.
		assertEquals("五元代金券|中奖时间：2026-04-01 19:10:00|已领取|", texts(rows(16).getView(15, null, list)));

		((PullToRefreshBase.OnRefreshListener<ListView>) listener(PullToRefreshBase.class, "mOnRefreshListener"))
				.onRefresh(list);
		// A pull-down reloads from the first page, so the list returns to fifteen rows.
		rows(15);
	}

	@Test
	public void aMemberWithoutWinsSeesNoResult() throws Exception {
		open(3);
		// Member 3 has no wins: the no-result view shows and the list is hidden.
		TestSupport.until(() -> records.findViewById(R.id.noresult_id).isShown());
		assertEquals(View.GONE, list.getVisibility());
	}
}
