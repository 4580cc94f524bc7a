/*
 * Robolectric tests of the nearby-shop screen. They cover its pull-to-refresh list of shops, the
 * three-tab ExpandTabView filter bar with its drop-down popups, paging when scrolling to the end,
 * and back handling, plus the CursineView filter list on its own. open builds the activity and
 * stores its list and tabs in fields that the helpers read. shops reads the merchant names through
 * the adapter wrapped by the list's header adapter. A refresh is driven by fetching
 * PullToRefreshBase's private listener through reflection and calling it, as a user's pull does.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.modle.SortType;
import com.quavoria.order.widget.CursineView;
import com.quavoria.order.widget.ExpandTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class NearByMerchantActivityTest {

	private NearByMerchantActivity activity;
	private PullToRefreshListView list;
	private ExpandTabView tabs;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	@Test
	public void listsTheNearestShopsLoadsMoreAndOpensTheTappedOne() throws Exception {
		open();
		// 没有定位时从商家所在城市的中心算距离；审核中的"川味小厨"不列出
		assertEquals(Arrays.asList("浦江本帮菜", "胡同烤串", "老北京涮肉", "蜀香川菜馆", "潮汕牛肉火锅", "串香烧烤",
				"重庆小面", "湘江渔火", "顺德私房菜", "巴蜀火锅城"), shops());
		// Row indexes here count adapter rows, which exclude the refresh header, so row 0 is 浦江本帮菜
		// at 2.8km.
		assertEquals("2.8km", rowText(0, R.id.distance));
		assertEquals("月售510", rowText(2, R.id.sale_number));

		scrollToTheEnd();
		// The first page holds 10 shops; reaching the end appends the second page's 2, for 12.
		TestSupport.until(() -> shops().size() == 12);
		assertEquals(Arrays.asList("粤港茶餐厅", "羊城早茶"), shops().subList(10, 12));

		// 第 0 行是下拉刷新的头部，第 12 行是第二页的"羊城早茶"
		list.getRefreshableView().performItemClick(null, 12, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("羊城早茶", ((Merchant) next.getSerializableExtra("detail")).getSHOPNAME());
	}

	@Test
	public void pickingAFilterEntrySetsTheTabTitleAndFiltersTheShops() throws Exception {
		open();
		assertEquals(Arrays.asList("全部", "全市", "按距离排序"),
				Arrays.asList(tabs.getTitle(0), tabs.getTitle(1), tabs.getTitle(2)));
		pick(1, "海淀区");
		assertEquals("海淀区", tabs.getTitle(1));
		// Picking an entry also closes the drop-down.
		assertFalse(popup().isShowing());
		TestSupport.until(() -> shops().equals(Arrays.asList("湘江渔火", "顺德私房菜", "巴蜀火锅城", "粤港茶餐厅")));
	}

	@Test
	public void filtersCombineSortAndResetAndNoMatchEmptiesTheList() throws Exception {
		open();
		pick(0, "粤菜");
		TestSupport.until(() -> shops().equals(Arrays.asList("浦江本帮菜", "顺德私房菜", "粤港茶餐厅", "羊城早茶")));
		// Sorting by rating keeps the same four 粤菜 shops and only reorders them.
		pick(2, "按评分排序");
		TestSupport.until(() -> shops().equals(Arrays.asList("羊城早茶", "浦江本帮菜", "顺德私房菜", "粤港茶餐厅")));
		pick(1, "东城区");
		// 粤菜 combined with 东城区 matches nothing, and the list empties instead of keeping the old
		// rows. Choosing 全市 lifts the district filter, and the four shops return.
		TestSupport.until(() -> shops().isEmpty());
		pick(1, "全市");
		TestSupport.until(() -> shops().size() == 4);
	}

	@Test
	public void pullingDownStartsAgainFromTheFirstPage() throws Exception {
		open();
		scrollToTheEnd();
		TestSupport.until(() -> shops().size() == 12);
		// The refresh listener is a private field of PullToRefreshBase, so it is read through
		// reflection and called directly.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) field.get(list)).onRefresh(list);
		// A pull drops the second page: the list goes back from 12 rows to the first page's 10,
		// starting again with 浦江本帮菜.
		TestSupport.until(() -> shops().size() == 10);
		assertEquals("浦江本帮菜", shops().get(0));
	}

	@Test
	public void backClosesAnOpenDropDownBeforeLeaving() throws Exception {
		open();
		tabs.getChildAt(0).performClick();
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		// The first back only dismisses the open popup and keeps the activity. The second back
		// finishes it.
		activity.onBackPressed();
		assertFalse(popup.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPullDownAfterAFailedLoadOrWithoutShopsEndsItsSpinner() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// With the proxy port set to 1, the screen's requests fail and show the network-error
		// toast. The old value is restored in finally so later requests reach the service.
		System.setProperty("http.proxyPort", "1");
		try {
			activity = Robolectric.buildActivity(NearByMerchantActivity.class).setup().get();
			list = (PullToRefreshListView) activity.findViewById(R.id.nearby_merchant_list);
			TestSupport.until(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
			pullDown();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		for (org.json.JSONObject shop : WebServiceStandIn.rows("shop")) {
			// With every shop's STATE set to 0, a pull finds no shops, which is the second case
			// whose spinner must stop.
			shop.put("STATE", "0");
		}
		pullDown();
	}

	/** 用户下拉刷新，等到列表的刷新转圈停下 */
	private void pullDown() throws Exception {
		// setRefreshing puts the view into its refreshing state; false only skips the scroll
		// animation. The listener is then called here, and isRefreshing turning false shows that
		// the screen ended the spinner.
		list.setRefreshing(false);
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) field.get(list)).onRefresh(list);
		TestSupport.until(() -> !list.isRefreshing());
	}

	@Test
	public void aFilterListDeclaredInALayoutShowsAndReportsTheListGivenLater() throws Exception {
		// Built from an attribute set, as inflation from a layout would build it; setList then
		// supplies the entries after construction.
		CursineView view = new CursineView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		SortType sichuan = new SortType();
		sichuan.cName = "川菜";
		sichuan.lsh = 3;
		view.setList(Arrays.asList(new SortType(), sichuan));
		String[] picked = new String[1];
		view.setOnSelectListener((showText, code) -> picked[0] = showText + code);
		ListView entries = (ListView) view.findViewById(R.id.listView);
		// Position 0 is an empty SortType. Clicking position 1 reports the name and lsh, 川菜 and 3,
		// which the listener joins to 川菜3.
		entries.getAdapter().getView(1, null, entries).performClick();
		assertEquals("川菜", entries.getAdapter().getItem(1));
		assertEquals("川菜3", picked[0]);
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(NearByMerchantActivity.class).setup().get();
		list = (PullToRefreshListView) activity.findViewById(R.id.nearby_merchant_list);
		tabs = (ExpandTabView) activity.findViewById(R.id.expandtab_view);
		// Three tab children and at least one shop show that both the filter data and the first
		// page have arrived.
		TestSupport.until(() -> tabs.getChildCount() == 3 && shops().size() > 0);
	}

	/** 用户滑到列表底部：最后一行出现，滑动停下 */
	private void scrollToTheEnd() {
		ListView rows = list.getRefreshableView();
		// Reports the first visible row as 0 and the visible count as the total count, so the last
		// row counts as visible. The idle scroll state that follows is what a stopped fling would
		// report.
		list.onScroll(rows, 0, rows.getCount(), rows.getCount());
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** 点开筛选栏的一个标签，在下拉列表里点一项 */
	private void pick(int tab, String entry) {
		TestSupport.pick(tabs, tab, entry);
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private ListAdapter rows() {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// Because the refresh header is added, the ListView wraps its adapter in a
		// HeaderViewListAdapter. Unwrapping keeps the header out of the row indexes.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private String rowText(int row, int id) {
		// Each call has the adapter build a fresh row view instead of reading the list's children,
		// so rows that are off screen can be read too.
		return ((TextView) rows().getView(row, null, list.getRefreshableView()).findViewById(id)).getText().toString();
	}

	/** 列表里各行显示的商家名 */
	private List<String> shops() {
		List<String> names = new ArrayList<String>();
		// rows() is null before any adapter is set, and then the result is an empty list.
		for (int i = 0; rows() != null && i < rows().getCount(); i++) {
			names.add(rowText(i, R.id.merchant_name));
		}
		return names;
	}
}
