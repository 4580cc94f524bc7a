/*
 * Drives the list screens opened from the home page through Robolectric, after TestSupport.service
 * and city code "1" are set up. The helper open records which view ids hold the pull-to-refresh
 * list, each row's name and the filter bar in the fields screen, listId, nameId and tabsId. Every
 * later helper (rows, names, scrollToTheEnd, tap, pick) reads those fields, so open or restaurants
 * must run first in a test. Rows are checked by rebuilding each one through the list adapter, not
 * by reading the visible children.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.adapter.TuangouAdapter;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Tuangou;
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

/** The lists opened from the home page: category search, restaurants, group buys, take-away. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

	/**
	 * Set together by open and shared by every helper; they always describe the screen opened last
	 * in the current test.
	 */
	private Activity screen;
	private int listId, nameId, tabsId;

	/**
	 * Runs before each test, so each screen is built after the service and city code are in place.
	 */
	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.city("1");
	}

	@Test
	public void aCategoryTileListsTheRestaurantsOfItsType() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the tile is clicked.
		SearchRestaurantActivity search = Robolectric.buildActivity(SearchRestaurantActivity.class).setup().get();
		search.findViewById(R.id.yirenfadai).performClick();
		// The intent the tile started becomes the restaurant list's own intent, so whatever type
		// extra the tile put on it picks the rows.
		restaurants(shadowOf(search).getNextStartedActivity());
		assertEquals(Arrays.asList("串香烧烤", "重庆小面"), names());
	}

	@Test
	public void restaurantsLoadMoreAndATapOpensTheShop() throws Exception {
		// The first page holds ten rows; the eleventh only comes after scrollToTheEnd asks for the
		// next page.
		restaurants(new Intent().putExtra("typeName", "D"));
		assertEquals(Arrays.asList("蜀香川菜馆", "粤港茶餐厅", "老北京涮肉"), names().subList(0, 3));
		assertEquals(10, names().size());
		scrollToTheEnd();
		// The next page arrives asynchronously, so the test waits for the count instead of
		// asserting at once.
		TestSupport.until(() -> names().size() == 11);
		assertEquals("羊城早茶", names().get(10));
		// tap(11) lands on names index 10, the row just loaded, whose shop id is expected to be
		// "12".
		tap(11);
		Intent shop = shadowOf(screen).getNextStartedActivity();
		assertEquals(MerchantDetailPageActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("12", shop.getStringExtra("shopid"));
	}

	@Test
	public void theFilterBarNarrowsAndSortsAndNoMatchShowsTheEmptyNote() throws Exception {
		restaurants(new Intent().putExtra("typeName", "D"));
		// Each pick reloads the list asynchronously, hence the wait after every pick.
		pick(0, "火锅");
		TestSupport.until(() -> names().equals(Arrays.asList("老北京涮肉", "巴蜀火锅城", "潮汕牛肉火锅")));
		// The chosen entry's text becomes the title of tab 0.
		assertEquals("火锅", ((ExpandTabView) screen.findViewById(tabsId)).getTitle(0));
		// Sorting by monthly sales keeps the same three shops and only swaps the last two.
		pick(2, "月售最多");
		TestSupport.until(() -> names().equals(Arrays.asList("老北京涮肉", "潮汕牛肉火锅", "巴蜀火锅城")));
		// An area with no matching shop leaves zero rows and shows the empty note; choosing the
		// whole city again brings the three back and hides it.
		pick(1, "朝阳区");
		TestSupport.until(() -> names().isEmpty() && texts(screen).contains("暂无搜索结果"));
		pick(1, "全市");
		TestSupport.until(() -> names().size() == 3);
		assertFalse(texts(screen).contains("暂无搜索结果"));
	}

	@Test
	public void pullingDownReloadsTheFirstPageInPlaceOfTheRows() throws Exception {
		restaurants(new Intent().putExtra("typeName", "D"));
		scrollToTheEnd();
		TestSupport.until(() -> names().size() == 11);
		// Setting STATE to "0" on the first shop row makes the next fetch leave that shop out, so
		// the reloaded first row changes.
		WebServiceStandIn.rows("shop").get(0).put("STATE", "0");
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(listId);
		// The refresh listener is a private field of PullToRefreshBase, so reflection reads it and
		// calls onRefresh directly, the same callback a pull-down gesture would reach.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) field.get(list)).onRefresh(list);
		// Ten rows, not eleven, shows the reload replaced the second page instead of appending to
		// it.
		TestSupport.until(() -> names().size() == 10 && names().get(0).equals("粤港茶餐厅"));
	}

	@Test
	public void groupBuysShowTheirPricesFilterAndATapOpensTheGroupBuy() throws Exception {
		// The group-buy screen uses its own ids for the list, the row title and the filter bar.
		open(TuangouListActivity.class, new Intent(), R.id.tuangou_list, R.id.title, R.id.expandtab_view);
		assertEquals(Arrays.asList("川菜双人套餐", "港式早茶双人餐", "巴蜀火锅城100元代金券"), names().subList(0, 3));
		// One row's joined text covers its score, review count, title, current price, original
		// price and sold count at once.
		assertTrue(texts(screen).contains("|5分|1人评价|川菜双人套餐|￥128|￥198|已售86|"));
		pick(1, "海淀区");
		TestSupport.until(() -> names().size() == 5);
		assertEquals("巴蜀火锅城100元代金券", names().get(1));
		// tap(2) reaches names index 1, so the expected extras are that group buy's number 3 and
		// its title.
		tap(2);
		Intent buy = shadowOf(screen).getNextStartedActivity();
		assertEquals(TuangouDetailActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(3, buy.getIntExtra("groupbuylsh", 0));
		assertEquals("巴蜀火锅城100元代金券", buy.getStringExtra("title"));
	}

	@Test
	public void aGroupBuyWithoutDistanceOrStarIsStillListed() throws Exception {
		// The adapter is built without any screen; the JSON has an empty STAR, a Level of 4 and no
		// distance field.
		TuangouAdapter adapter = new TuangouAdapter(RuntimeEnvironment.getApplication());
		adapter.addAll(Arrays.asList(new Tuangou(new JSONObject("{\"GROUPBUYTITLE\":\"川菜双人套餐\",\"STAR\":\"\",\"Level\":4}"))));
		View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
		// texts(row) is also the failure message, so a mismatch prints the row's actual text.
		assertTrue(texts(row), texts(row).contains("|4分|0人评价|川菜双人套餐|"));
		assertEquals("", ((TextView) row.findViewById(R.id.distance)).getText().toString());
	}

	@Test
	public void aTakeAwayShopTappedTakesItsOrderThroughTheConfirmation() throws Exception {
		// Member 1 is signed in first because the confirmation at the end places an order for that
		// member.
		TestSupport.signIn(1, "zhangwei", "123456");
		open(TakeAwayListActivity.class, new Intent(), R.id.listview_takeAwayList, R.id.tv_merchant_name_takeAwayList,
				R.id.expandtab_view_takeAwayList);
		assertEquals(Arrays.asList("蜀香川菜馆", "老北京涮肉"), names());
		assertTrue(texts(screen).contains("|月售量320|30元起送，配送费5元|"));
		pick(0, "火锅");
		TestSupport.until(() -> names().equals(Arrays.asList("老北京涮肉")));
		// Picking the "all" entry clears the category filter and restores both shops.
		pick(0, "全部");
		TestSupport.until(() -> names().size() == 2);
		tap(1);

		// The menu is built from the intent the list started, so the shop extras it carries reach
		// SelectCursineActivity.
		SelectCursineActivity menu = Robolectric.buildActivity(SelectCursineActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		TestSupport.until(() -> texts(menu).contains("蜀香川菜馆|") && texts(menu).contains("水煮鱼"));
		// Adds one of the fish dish and confirms, which starts ConfirmOrderActivity with the cart.
		TestSupport.row((ListView) menu.findViewById(R.id.cuisinelist), "水煮鱼").findViewById(R.id.addbtn).performClick();
		menu.findViewById(R.id.confrm).performClick();
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		((EditText) confirm.findViewById(R.id.et_phoneNum_confirm_order)).setText("13800000001");
		((EditText) confirm.findViewById(R.id.et_person_number_confirm_order)).setText("北京市朝阳区建国路88号");
		// Phone and address are filled before pressing confirm; the success toast then signals the
		// order was stored.
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		TestSupport.until(() -> "预订成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored order is checked through last: source 5 and shop 1 on the order, the dish
		// name on its dish line.
		assertEquals("5|1|水煮鱼", last("memberOrder", "SOURCE", "SHOPID") + "|" + last("orderDish", "GOODNAME"));
	}

	@Test
	public void withIsFirstBackReturnsToTheMainScreenElseItOnlyCloses() throws Exception {
		List<Class<? extends Activity>> screens = Arrays.asList(SearchRestaurantActivity.class,
				TuangouListActivity.class, TakeAwayListActivity.class);
		// One ACTION_DOWN back event is reused for all three screens.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		for (Class<? extends Activity> screen : screens) {
			// With isFirst true, back must start MainFragmentActivity and finish; without the
			// extra it only finishes and starts nothing.
			Activity first = Robolectric.buildActivity(screen, new Intent().putExtra("isFirst", true)).setup().get();
			first.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertEquals(MainFragmentActivity.class.getName(), opened(first));
			assertTrue(first.isFinishing());
			Activity inner = Robolectric.buildActivity(screen).setup().get();
			inner.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertNull(shadowOf(inner).getNextStartedActivity());
			assertTrue(inner.isFinishing());
		}
	}

	@Test
	public void aFailedCallShowsTheNetworkToast() throws Exception {
		// Pointing the HTTP proxy at port 1 makes the screen's call fail; the finally block puts
		// the old port back so later tests can connect.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			Robolectric.buildActivity(TakeAwayListActivity.class).setup();
			TestSupport.until(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/**
	 * The restaurant list's ids for its list, row name and filter bar.
	 */
	private void restaurants(Intent intent) throws Exception {
		open(RestaurantListActivity.class, intent, R.id.nearby_merchant_list, R.id.merchant_name, R.id.expandtab_view);
	}

	/** Opens the list screen and waits for its filter bar and first rows. */
	private void open(Class<? extends Activity> type, Intent intent, int list, int name, int tabs) throws Exception {
		// The ids are stored before waiting because the wait's lambda goes through names(), which
		// reads them.
		screen = Robolectric.buildActivity(type, intent).setup().get();
		listId = list;
		nameId = name;
		tabsId = tabs;
		// Ready means the filter bar has all three tabs and at least one row exists.
		TestSupport.until(() -> ((ExpandTabView) screen.findViewById(tabsId)).getChildCount() == 3 && !names().isEmpty());
	}

	private ListView rows() {
		// getRefreshableView returns the inner ListView, whose adapter also counts the header and
		// footer views.
		return ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
	}

	/** The names the list's rows show. */
	private List<String> names() {
		// Positions run from after the headers to before the footers, so index 0 of the result is
		// the first data row; each row is built fresh with no recycled view.
		ListAdapter adapter = rows().getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = rows().getHeaderViewsCount(); i < adapter.getCount() - rows().getFooterViewsCount(); i++) {
			out.add(((TextView) adapter.getView(i, null, rows()).findViewById(nameId)).getText().toString());
		}
		return out;
	}

	/** The user scrolls to the bottom: the last row shows and the scroll stops. */
	private void scrollToTheEnd() {
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(listId);
		// onScroll gets first visible 0 with the visible count equal to the total, so the last
		// item counts as shown; the idle state then ends the scroll.
		list.onScroll(rows(), 0, rows().getCount(), rows().getCount());
		list.onScrollStateChanged(rows(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A tap on a row; position 0 is the pull-to-refresh header. */
	private void tap(int position) {
		// No view and id 0 are passed; only the position matters to the listener.
		rows().performItemClick(null, position, 0);
	}

	/** Opens a tab of the filter bar and taps an entry of its drop-down. */
	private void pick(int tab, String entry) {
		// TestSupport.pick does the tab and drop-down clicks on this screen's filter bar.
		TestSupport.pick((ExpandTabView) screen.findViewById(tabsId), tab, entry);
	}
}
