/*
 * Drives the cash-coupon list through its ExpandTabView filter bar. open() waits for the first
 * load, pick() chooses an entry in a tab, entries() reads a tab's drop-down items, and rows()
 * counts the coupons. The tests check the area filter, that tapping a row opens the detail with
 * its voucher number, that the area entries follow the current city, and that a filter with no
 * coupons swaps the list for the no-result view.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.widget.ExpandTabView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CashCouponListActivityTest {

	/**
	 * These three fields are set by open() and read by the helpers, so each test calls open()
	 * before any helper.
	 */
	private CashCouponListActivity activity;
	private ExpandTabView tabs;
	private ListView list;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(CashCouponListActivity.class).setup().get();
		tabs = (ExpandTabView) activity.findViewById(R.id.expandtab_view_cash_coupon_list);
		list = ((PullToRefreshListView) activity.findViewById(R.id.listview_cash_coupon_list)).getRefreshableView();
		// Two tab children and six coupon rows mark the first load as finished. rows() returns 0
		// while the adapter is still null, so the wait can poll before the list has one.
		TestSupport.until(() -> tabs.getChildCount() == 2 && rows() == 6);
	}

	/** 现金券的行数（不算下拉刷新的头尾） */
	private int rows() {
		ListAdapter adapter = list.getAdapter();
		// The cast expects the list to wrap its adapter in a HeaderViewListAdapter, and the
		// wrapped adapter's count is the coupon count alone.
		return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}

	/** 筛选栏一个标签的下拉项（打开后再收起） */
	private List<String> entries(int tab) {
		tabs.getChildAt(tab).performClick();
		// The first click shows the drop-down as a popup window, which is found as the
		// application's latest popup.
		ListView view = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add((String) view.getAdapter().getItem(i));
		}
		// The second click on the same tab closes the drop-down again, so a later pick() or
		// entries() starts with nothing open.
		tabs.getChildAt(tab).performClick();
		return names;
	}

	/** 在筛选栏的一个标签里点一项 */
	private void pick(int tab, String entry) {
		TestSupport.pick(tabs, tab, entry);
	}

	@Test
	public void theCouponsAreListedFilteredByAreaAndATapOpensTheDetail() throws Exception {
		open();
		assertTrue(texts(activity).contains("蜀香川菜馆||川菜50元代金券|￥45|￥50|"));
		pick(1, "朝阳区");
		TestSupport.until(() -> rows() == 2);
		assertEquals("朝阳区", tabs.getTitle(1));
		assertTrue(texts(activity).contains("串香烧烤||30元代金券，烤串啤酒可用|"));
		// Position 2 counts every row of the full list, header rows included. The extra asserted
		// below shows that the tapped row is the coupon with voucherlsh 4.
		list.performItemClick(null, 2, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(CashCouponDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("voucherlsh", 0));
	}

	@Test
	public void theAreasAreThoseOfTheCurrentCityAndAFilterWithoutCouponsShowsTheEmptyView() throws Exception {
		// In city 2 the area tab offers only 全市 and 浦东新区, as the entries(1) assertion shows.
		TestSupport.city("2");
		open();
		assertEquals("[全市, 浦东新区]", entries(1).toString());
		pick(1, "浦东新区");
		TestSupport.until(() -> rows() == 1 && texts(activity).contains("浦江本帮菜"));
		// 浦东新区 combined with 川菜 leaves no coupon, so the no-result view replaces the list.
		// Switching to 粤菜 brings back one row and hides that view again.
		pick(0, "川菜");
		TestSupport.until(() -> activity.findViewById(R.id.noresult_id).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.listview_cash_coupon_list).getVisibility());
		pick(0, "粤菜");
		TestSupport.until(() -> rows() == 1 && activity.findViewById(R.id.noresult_id).getVisibility() == View.GONE);
	}
}
