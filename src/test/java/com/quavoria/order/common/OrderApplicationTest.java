/*
 * Checks OrderApplication as Robolectric builds it from the manifest: its singleton, the image
 * loader it starts, its empty defaults, and that its setters keep what they are given. The city
 * list it is given is copied from JSON by ReflectUtil. The second test checks that a destroyed
 * MainFragmentActivity leaves the application's static activity list, while exit still finishes a
 * screen that is open.
 */
package com.quavoria.order.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavoria.order.TestSupport;
import com.quavoria.order.activity.MainFragmentActivity;
import com.quavoria.order.entity.CityInfo;
import com.quavoria.order.entity.City_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ReflectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderApplicationTest {

	@Test
	public void startsFromTheManifestAndKeepsWhatItIsGiven() throws Exception {
		OrderApplication app = (OrderApplication) RuntimeEnvironment.getApplication();
		// The object instance() returns must be the very application Robolectric created.
		assertTrue(app == OrderApplication.instance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNull(app.getCityData());
		// Latitude starts as the string "0", not null.
		assertEquals("0", app.getLantitude());

		// ReflectUtil.copy fills City_result from the JSON, so the numeric longitude arrives as a
		// double and is compared below with zero tolerance.
		City_result cities = (City_result) ReflectUtil.copy(City_result.class, new JSONObject(
				"{\"status\":\"SUCCESS\",\"data\":[{\"LSH\":\"1\",\"CITYNAME\":\"北京\",\"ISHOT\":\"1\",\"latitude\":39.9,\"longitude\":116.4}]}"));
		app.setCityData(cities);
		CityInfo city = new CityInfo();
		city.setCITYNAME("上海");
		app.setCityInfo(city);
		app.setLantitude("31.2");
		app.setLontitude("121.5");
		app.setImageurl("http://www.order-service.example/UP_USERHEAD_PIC/a.png");

		assertEquals("北京", app.getCityData().getData().get(0).getCITYNAME());
		assertEquals(116.4, app.getCityData().getData().get(0).getLongitude(), 0);
		assertEquals("上海", app.getCityInfo().getCITYNAME());
		assertEquals("31.2", app.getLantitude());
		assertEquals("121.5", app.getLontitude());
		assertEquals("http://www.order-service.example/UP_USERHEAD_PIC/a.png", app.getImageurl());
	}

	@Test
	public void aDestroyedScreenLeavesTheListThatExitFinishes() throws Exception {
		TestSupport.service();
		ActivityController<MainFragmentActivity> gone = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		MainFragmentActivity open = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		gone.pause().stop().destroy();
		// activityList is a private static field, read by reflection with a null receiver.
		Field list = OrderApplication.class.getDeclaredField("activityList");
		list.setAccessible(true);
		assertFalse(((List<?>) list.get(null)).contains(gone.get()));
		// exit acts on the screens still in the list, so the one left open must end up finishing.
		OrderApplication.exit();
		assertTrue(open.isFinishing());
	}
}
