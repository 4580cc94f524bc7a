package com.quavoria.order.activity.onebuy;

import static com.quavoria.order.activity.onebuy.OneBuyViews.count;
import static com.quavoria.order.activity.onebuy.OneBuyViews.row;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.adapter.HotFragmentPagerAdapter;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class OnemainActivityTest {

	private OnemainActivity activity;

	@Before
	public void setUp() {
		TestSupport.service();
		activity = Robolectric.buildActivity(OnemainActivity.class).setup().get();
	}

	/** The list of a page of the pager, once it holds the rows. */
	private PullToRefreshListView page(int index, int rows) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		Fragment fragment = ((HotFragmentPagerAdapter) pager.getAdapter()).getItem(index);
		TestSupport.until(() -> fragment.getView() != null);
		PullToRefreshListView list = (PullToRefreshListView) fragment.getView().findViewById(R.id.listView);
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
		assertEquals("2", next.getStringExtra("lsh"));
		assertEquals("1", next.getStringExtra("type"));

		// 开奖后下拉刷新：换掉列表，不追加
		WebServiceStandIn.rows("prize").get(1).put("LOTTERYDATE", "2026-05-10");
		Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		pull.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) pull.get(running)).onRefresh(running);
		TestSupport.until(() -> count(running) == 1);
		assertFalse(texts(running).contains("双人海鲜自助餐券"));

		activity.findViewById(R.id.tab2_id).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		PullToRefreshListView ended = page(1, 1);
		row(ended, "小米手环一元购").performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals("3", next.getStringExtra("lsh"));
		assertEquals("2", next.getStringExtra("type"));

		activity.findViewById(R.id.tab3_id).performClick();
		page(2, 3);
	}
}
