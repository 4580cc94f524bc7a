package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.sortview.SideBar;
import com.quavoria.order.widget.MyGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	private SelectCityActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
		// visible() attaches the window, so the side bar has a measured height for the touch test.
		activity = Robolectric.buildActivity(SelectCityActivity.class).setup().visible().get();
		list = (ListView) activity.findViewById(R.id.city_list);
		TestSupport.until(() -> list.getAdapter() != null);
	}

	private static OrderApplication app() {
		return (OrderApplication) RuntimeEnvironment.getApplication();
	}

	/** 确认框里按一个按钮，返回确认框的话 */
	private static String answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the button posted before assertions read the
		// application state.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void theHotAndTheSortedCitiesAreShownAndAPickedCityIsStoredAndAnnounced() throws Exception {
		assertEquals("北京|上海|广州|深圳|成都|", texts(activity.findViewById(R.id.GridView1)));
		assertTrue(texts(list), texts(list).contains("B|北京|C|成都|G|广州|H|杭州|N|南京|S|上海|深圳|W|武汉|"));

		// 列表第 0 行是热门城市的列表头，第 6 行是上海
		list.performItemClick(null, 6, 0);
		assertEquals("是否切换城市为上海?", answer(DialogInterface.BUTTON_POSITIVE));
		// Confirming stores the picked city, whose LSH is 2, sends a city_update broadcast and
		// closes the screen.
		assertEquals("2", app().getCityInfo().getLSH());
		assertEquals("city_update", shadowOf(app()).getBroadcastIntents().get(0).getAction());
		assertTrue(activity.isFinishing());

		// 再进选城市，点"当前城市"一栏，问的是刚选的上海
		activity = Robolectric.buildActivity(SelectCityActivity.class).setup().visible().get();
		activity.findViewById(R.id.currentcity_id).performClick();
		assertEquals("是否切换城市为上海?", answer(DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void aLetterJumpsToItsCitiesAndCancellingAHotCityKeepsTheCity() throws Exception {
		SideBar bar = (SideBar) activity.findViewById(R.id.sidebar_loc);
		// 按住 S：上海（列表头之后的第 6 行）
		float y = bar.getHeight() * (18.5f / SideBar.letters.length);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals(6, list.getSelectedItemPosition());

		MyGridView grid = (MyGridView) activity.findViewById(R.id.GridView1);
		// Position 4 of the hot grid is its fifth city.
		grid.performItemClick(null, 4, 0);
		assertEquals("是否切换城市为成都?", answer(DialogInterface.BUTTON_NEGATIVE));
		// Cancelling leaves no city stored and keeps the screen open.
		assertNull(app().getCityInfo());
		assertFalse(activity.isFinishing());

		// 还没选过城市时，"当前城市"一栏没有可问的城市
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.currentcity_id).performClick();
		// assertSame proves no new dialog was created.
		assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void citiesWhoseNameIsNoLetterAreListedLastInTheServersOrder() throws Exception {
		WebServiceStandIn.rows("city").get(4).put("CITYNAME", "6号城");
		WebServiceStandIn.rows("city").get(5).put("CITYNAME", "7号城");
		app().setCityData(null);
		activity = Robolectric.buildActivity(SelectCityActivity.class).setup().visible().get();
		list = (ListView) activity.findViewById(R.id.city_list);
		TestSupport.until(() -> list.getAdapter() != null);
		// Names that start with no letter go under a trailing '#' header, in table order.
		assertTrue(texts(list), texts(list).endsWith("|W|武汉|#|6号城|7号城|"));
	}
}
