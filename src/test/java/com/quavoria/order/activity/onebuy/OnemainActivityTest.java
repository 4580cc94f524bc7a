/*
 * Exercises the draws mall, a pager of three pull-to-refresh lists for running, ended and all
 * draws, whose rows open the draw detail with the draw's lsh and a type. page fetches a pager
 * page's fragment and waits until its list holds an exact number of rows. The tests check which
 * draws land on which tab and that a refresh after a draw gets its lottery date replaces the rows
 * instead of adding to them. They also check that a reused ActivityAdapter row does not keep an
 * earlier draw's click, and that a request failing after the screen is destroyed throws nothing
 * once the main looper runs.
 */
package com.quavoria.order.activity.onebuy;

import static com.quavoria.order.activity.onebuy.OneBuyViews.count;
import static com.quavoria.order.activity.onebuy.OneBuyViews.row;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.adapter.ActivityAdapter;
import com.quavoria.order.adapter.HotFragmentPagerAdapter;
import com.quavoria.order.entity.OneBuyList;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class OnemainActivityTest {

	private OnemainActivity activity;

	@Before
	public void setUp() {
		TestSupport.service();
		// setup() creates the pager and tabs before any test reads them.
		activity = Robolectric.buildActivity(OnemainActivity.class).setup().get();
	}

	/** The list of a page of the pager, once it holds the rows. */
	private PullToRefreshListView page(int index, int rows) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		Fragment fragment = ((HotFragmentPagerAdapter) pager.getAdapter()).getItem(index);
		// The fragment's view may not exist yet, so this waits for it to be created before the
		// list is looked up.
		TestSupport.until(() -> fragment.getView() != null);
		PullToRefreshListView list = (PullToRefreshListView) fragment.getView().findViewById(R.id.listView);
		// Waiting for the exact count means a tab that shows too many draws also fails; count
		// leaves out the list's loading header and footer.
		TestSupport.until(() -> count(list) == rows);
		return list;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theTabsShowRunningEndedAndAllDrawsAndATapOpensTheDraw() throws Exception {
		PullToRefreshListView running = page(0, 2);
		assertTrue(texts(running).contains("iPhone 6 一元购|") && texts(running).contains("双人海鲜自助餐券|"));
		assertFalse(texts(running).contains("小米手环一元购"));
		row(running, "双人海鲜自助餐券").performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OneBuyPromotionDetailActivity.class.getName(), next.getComponent().getClassName());
		// The seafood voucher is the second draw (lsh "2"), and the running tab sends type "1".
		assertEquals("2", next.getStringExtra("lsh"));
		assertEquals("1", next.getStringExtra("type"));

		// 开奖后下拉刷新：换掉列表，不追加
		WebServiceStandIn.rows("prize").get(1).put("LOTTERYDATE", "2026-05-10");
		// The refresh listener is private in PullToRefreshBase, so reflection reads it and calls
		// onRefresh directly, as a pull gesture would.
		Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		pull.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) pull.get(running)).onRefresh(running);
		TestSupport.until(() -> count(running) == 1);
		assertFalse(texts(running).contains("双人海鲜自助餐券"));

		// Tapping the second tab must move the pager to index 1.
		activity.findViewById(R.id.tab2_id).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		PullToRefreshListView ended = page(1, 1);
		row(ended, "小米手环一元购").performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals("3", next.getStringExtra("lsh"));
		assertEquals("2", next.getStringExtra("type"));

		activity.findViewById(R.id.tab3_id).performClick();
		// The all-draws tab holds all three draws, and waiting for exactly three rows is the whole
		// check.
		page(2, 3);
	}

	@Test
	public void aDrawWhoseRaiseEndedBeforeItsLotteryOpensNoOtherDrawFromAReusedRow() {
		OneBuyList running = new OneBuyList(), waiting = new OneBuyList();
		running.setLSH("1");
		waiting.setLSH("4");
		waiting.setRAISEEND("2026-05-20");
		ActivityAdapter adapter = new ActivityAdapter(activity);
		adapter.addAll(Arrays.asList(running, waiting));
		ListView parent = new ListView(activity);
		// The view built for position 0 is passed back as convertView for position 1, so the
		// adapter must rebind it. The waiting draw has a raise end, and a click on it must start
		// no activity at all, not even the running draw's detail.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		row.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aLoadThatFailsAfterTheScreenIsLeftIsDropped() throws Exception {
		// A server that holds the draws' request until the screen is left, then drops it.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			ActivityController<OnemainActivity> left = Robolectric.buildActivity(OnemainActivity.class).setup();
			silent.setSoTimeout(10000);
			// accept blocks for up to the 10-second timeout, so the screen is destroyed only once
			// its request has arrived.
			Socket first = silent.accept();
			left.pause().stop().destroy();
			// Closing the socket after destroy makes the request fail while no screen is left to
			// show the result.
			first.close();
		} finally {
			// The saved port is restored even on failure, so later tests reach the service again.
			System.setProperty("http.proxyPort", port);
		}
		// Polls up to 100 times, 20 ms apart (about two seconds), until the failure's callback has
		// been posted to the main looper; idle then runs it, and the test passes if nothing is
		// thrown.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
