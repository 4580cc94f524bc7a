/*
 * Drives the nearest and best tabs of MainFragmentActivity, each a pull-to-refresh shop list under
 * an ExpandTabView filter bar with three drop-downs. tab builds the main screen, switches to a tab
 * and waits for its first page of ten shops. shops and rows read row texts from the wrapped
 * adapter, and pick chooses a filter entry. Tests cover paging, filtering by cuisine and district,
 * the city_update broadcast, distances measured from a location set before WelcomeUI runs,
 * rebuilding a tab's view without adding receivers or filters, and a failed request that arrives
 * after the screen is gone.
 */
package com.quavoria.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.activity.MainFragmentActivity;
import com.quavoria.order.activity.MerchantDetailPageActivity;
import com.quavoria.order.activity.WelcomeUI;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.CityInfo;
import com.quavoria.order.widget.ExpandTabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The nearest and best tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NearestFragmentTest {

	private MainFragmentActivity main;
	/**
	 * tab sets both fields in every test, so it must run before shops, rows or pick read them.
	 */
	private PullToRefreshListView list;

	@Before
	public void setUp() {
		TestSupport.service();
	}

	/** Opens the main screen's tab and waits for its first page of shops and its filter bar. */
	private void tab(int id) throws Exception {
		// Each call builds a new main screen, so the second call in distancesFrom reads a screen
		// built after the second location was set.
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(id).performClick();
		// The list lives in the tab's fragment, which exists only after the click's transaction
		// has run, hence the wait before the lookup.
		TestSupport.until(() -> main.findViewById(R.id.nearby_merchant_list) != null);
		list = (PullToRefreshListView) main.findViewById(R.id.nearby_merchant_list);
		ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.expandtab_view);
		// Ten rows make a full first page, and three children are the bar's three drop-downs; both
		// must be present before any test acts.
		TestSupport.until(() -> tabs.getChildCount() == 3 && shops().size() == 10);
	}

	@Test
	public void theNearestTabListsPagesFiltersFollowsTheCityAndOpensAShop() throws Exception {
		tab(R.id.R_id_btn_layout_nearest);
		assertEquals(Arrays.asList("蜀香川菜馆", "粤港茶餐厅", "老北京涮肉"), shops().subList(0, 3));
		ListView rows = list.getRefreshableView();
		// Reporting a scroll that shows every row, then an idle state, makes the list load the
		// next page, taking it from 10 rows to 12.
		list.onScroll(rows, 0, rows.getCount(), rows.getCount());
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.until(() -> shops().size() == 12);

		// Drop-down 0 is the cuisine filter.
		pick(0, "粤菜");
		// The whole list is compared, so both the order and the absence of other shops count.
		TestSupport.until(() -> shops().equals(Arrays.asList("粤港茶餐厅", "顺德私房菜", "羊城早茶", "浦江本帮菜")));

		CityInfo shanghai = new CityInfo();
		shanghai.setLSH("2");
		((OrderApplication) main.getApplication()).setCityInfo(shanghai);
		main.sendBroadcast(new Intent("city_update"));
		TestSupport.until(() -> shops().equals(Arrays.asList("浦江本帮菜")));

		// Position 0 belongs to the list's header, so position 1 is the only shop left, which
		// carries shopid "13".
		list.getRefreshableView().performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MerchantDetailPageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13", next.getStringExtra("shopid"));
	}

	@Test
	public void theNearestTabMeasuresFromWhereTheStartLocatedTheMember() throws Exception {
		List<String> elsewhere = distancesFrom("39.9834,116.3150");
		// Two different start locations must give different distance lists, so distances follow
		// where WelcomeUI located the member.
		assertNotEquals(elsewhere, distancesFrom("39.9087,116.4705"));
		// Drop-down 2 sorts, and 离我最近 orders the shops by distance.
		pick(2, "离我最近");
		TestSupport.until(() -> shops().get(0).equals("重庆小面"));
		// From the second location the closest shop shows 9m.
		assertEquals("9m", rows(R.id.distance).get(0));
	}

	/** The distances the nearest tab shows once the start (WelcomeUI) has located the member there. */
	private List<String> distancesFrom(String point) throws Exception {
		// The point is given as "latitude,longitude" and cleared in finally, so later tests are
		// not located there.
		System.setProperty(LocationClient.PROPERTY, point);
		try {
			Robolectric.buildActivity(WelcomeUI.class).setup();
			// Runs what WelcomeUI posted, so the location is in place before the tab is opened.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty(LocationClient.PROPERTY);
		}
		tab(R.id.R_id_btn_layout_nearest);
		return rows(R.id.distance);
	}

	@Test
	public void theBestTabListsShopsAndAFilterWithoutShopsShowsNoResult() throws Exception {
		tab(R.id.R_id_btn_layout_best);
		// With the header at position 0, position 2 is the second shop, which has shopid "2".
		list.getRefreshableView().performItemClick(null, 2, 0);
		assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("shopid"));

		// District 东城区 together with cuisine 粤菜 matches no shop, so the best tab shows its
		// no-result view and an empty list.
		pick(1, "东城区");
		pick(0, "粤菜");
		TestSupport.until(() -> main.findViewById(R.id.noresult_id_best).getVisibility() == View.VISIBLE);
		assertEquals(0, shops().size());
	}

	@Test
	public void aTabWhoseViewIsMadeAgainKeepsOneReceiverAndThreeFilters() throws Exception {
		for (int id : new int[] { R.id.R_id_btn_layout_nearest, R.id.R_id_btn_layout_best }) {
			tab(id);
			// Receivers for city_update are counted before the rebuild; the same count afterwards
			// means the new onCreateView registered no second one.
			int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("city_update")).size();
			// 碎片的视图被拆下又装回（如回退栈），onCreateView 再跑一次
			FragmentManager fragments = main.getSupportFragmentManager();
			Fragment shown = fragments.findFragmentById(R.id.fragment_content);
			// Detaching and then attaching destroys and recreates the fragment's view, and each
			// commit is run at once by executePendingTransactions.
			fragments.beginTransaction().detach(shown).commit();
			fragments.executePendingTransactions();
			fragments.beginTransaction().attach(shown).commit();
			fragments.executePendingTransactions();
			// The old list and filter bar went away with the old view, so both are looked up
			// again.
			list = (PullToRefreshListView) main.findViewById(R.id.nearby_merchant_list);
			ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.expandtab_view);
			TestSupport.until(() -> tabs.getChildCount() > 0 && shops().size() == 10);
			// Three drop-downs, not six, so the rebuilt view did not add its filters a second
			// time.
			assertEquals(3, tabs.getChildCount());
			tabs.getChildAt(2).performClick();
			PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// The sort drop-down still holds four entries rather than a doubled list.
			assertEquals(4, ((ListView) sorts.getContentView().findViewById(R.id.listView)).getAdapter().getCount());
			assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("city_update")).size());
		}
	}

	@Test
	public void aTabLeftWhileItsRequestFailsDoesNotCrash() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Nothing listens on port 1, so the tab's shop request fails; the screen is destroyed
		// right after the tab opens, and the wait gives the failure a second to arrive with no
		// fragment shown.
		System.setProperty("http.proxyPort", "1");
		try {
			ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
			controller.get().findViewById(R.id.R_id_btn_layout_nearest).performClick();
			// The tab's fragment is attached before destroy, so its request has already started.
			controller.get().getSupportFragmentManager().executePendingTransactions();
			controller.pause().stop().destroy();
			// 请求失败的回复在碎片离开界面之后才到
			long end = System.currentTimeMillis() + 1000;
			TestSupport.until(() -> System.currentTimeMillis() > end);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Opens a tab of the filter bar and taps an entry of its drop-down list. */
	private void pick(int tab, String entry) {
		TestSupport.pick((ExpandTabView) main.findViewById(R.id.expandtab_view), tab, entry);
	}

	/** The shop names the list shows. */
	private List<String> shops() {
		return rows(R.id.merchant_name);
	}

	/** The text of one view of each row the list shows. */
	private List<String> rows(int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// The list wraps its adapter in a HeaderViewListAdapter, so the wrapped one yields only
		// shop rows, with no header or footer.
		adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each position gets a fresh view rather than a laid-out row, so rows scrolled out of
			// sight are read too.
			View row = adapter.getView(i, null, list.getRefreshableView());
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}
}
