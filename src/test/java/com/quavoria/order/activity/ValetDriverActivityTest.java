/*
 * Tests the valet-driver screen, which shows the current city's drivers as markers on a map and in
 * a list that one button swaps with the map. Each test sets city 2, opens the screen and waits
 * until the list adapter has rows. Markers are found as map children tagged with a Marker, in the
 * order they were added. The tests pair that order with the driver rows of WebServiceStandIn. The
 * location comes from the LocationClient.PROPERTY system property, which tearDown clears so that
 * one test's location does not carry into the next.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ValetDriverActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		// City 2 is the default; a test that needs another city switches before opening the
		// screen.
		TestSupport.city("2");
	}

	@After
	public void tearDown() {
		// Clears the location property set by a test, so the next test starts without one.
		System.clearProperty(LocationClient.PROPERTY);
	}

	/** The screen with the drivers of the current city loaded. */
	private ValetDriverActivity open() throws Exception {
		final ValetDriverActivity activity = Robolectric.buildActivity(ValetDriverActivity.class).setup().get();
		// The drivers load asynchronously, and a non-empty adapter shows that they have arrived.
		TestSupport.until(() -> ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount() > 0);
		return activity;
	}

	/** The marker icons on the map, in the order they were added. */
	private static List<View> markers(MapView map) {
		List<View> icons = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			// Only children tagged with a Marker are counted; the map's other children are
			// skipped.
			if (map.getChildAt(i).getTag() instanceof Marker) {
				icons.add(map.getChildAt(i));
			}
		}
		return icons;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void findsTheCitysDriversOnTheMapAndInTheListAndCallsOne() throws Exception {
		// The property gives latitude, longitude and a third value; the map is expected to centre
		// on the first two.
		System.setProperty(LocationClient.PROPERTY, "31.2290,121.4750,25");
		ValetDriverActivity activity = open();
		MapView map = activity.findViewById(R.id.bmapView);
		ListView list = activity.findViewById(R.id.listView);

		// the member's location centres the map; the three drivers of city 2 (of four) are marked
		LatLng centre = map.getMap().getMapStatus().target;
		// The tolerance of 1e-9 allows for floating-point error while still requiring the exact
		// coordinates given.
		assertEquals(31.2290, centre.latitude, 1e-9);
		assertEquals(121.4750, centre.longitude, 1e-9);
		assertEquals(3, markers(map).size());
		assertEquals(3, list.getAdapter().getCount());

		// a marker shows its driver in the info window, whose button calls him
		markers(map).get(2).performClick();
		// The third marker belongs to 王师傅, and the info window's phone button dials 13816620003
		// with ACTION_CALL.
		assertEquals("王师傅", text(activity.getWindow().getDecorView(), R.id.name_id));
		activity.findViewById(R.id.phoneing_id).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13816620003", call.getDataString());

		// the button switches from the map to the list and back
		assertEquals(View.GONE, list.getVisibility());
		// The list starts hidden; the first liebiao click shows it, hides the map and changes the
		// button label to 地图.
		activity.findViewById(R.id.liebiao).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, map.getVisibility());
		assertEquals("地图", text(activity.getWindow().getDecorView(), R.id.text));
		// The row view is taken straight from the adapter, so the check does not depend on the
		// list being laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张师傅", text(row, R.id.name));
		assertEquals("驾龄：8年", text(row, R.id.year));
		activity.findViewById(R.id.liebiao).performClick();
		assertEquals(View.VISIBLE, map.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("列表", text(activity.getWindow().getDecorView(), R.id.text));

		// in Beijing, Beijing's one driver
		TestSupport.city("1");
		// Reopening after the city changes loads that city's drivers, not the ones already on
		// screen.
		ListView beijing = open().findViewById(R.id.listView);
		assertEquals("赵师傅", text(beijing.getAdapter().getView(0, null, beijing), R.id.name));
	}

	@Test
	public void eachMarkerStandsAtItsDriversLatitudeAndLongitudeAndOpensThatDriver() throws Exception {
		ValetDriverActivity activity = open();
		List<View> icons = markers((MapView) activity.findViewById(R.id.bmapView));
		// The first three driver rows are city 2's, in marker order; each marker's latitude is
		// compared with DIMENSIONS and its longitude with LONGITUDE.
		List<JSONObject> drivers = WebServiceStandIn.rows("driver").subList(0, 3);
		for (int i = 0; i < icons.size(); i++) {
			LatLng position = ((Marker) icons.get(i).getTag()).getPosition();
			assertEquals(drivers.get(i).getDouble("DIMENSIONS"), position.latitude, 1e-9);
			assertEquals(drivers.get(i).getDouble("LONGITUDE"), position.longitude, 1e-9);
			icons.get(i).performClick();
			assertEquals(drivers.get(i).getString("NAME"), text(activity.getWindow().getDecorView(), R.id.name_id));
		}
	}

	@Test
	public void aListRowsPhoneButtonCallsItsDriver() throws Exception {
		ValetDriverActivity activity = open();
		ListView list = activity.findViewById(R.id.listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.phoneing_id).performClick();
		// The row's button starts the call through the application, so the intent is recorded on
		// the application rather than the activity.
		Intent call = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13816620002", call.getDataString());
	}

	@Test
	public void aCityWithoutDriversClosesTheLoadingDialog() throws Exception {
		TestSupport.city("3");
		Robolectric.buildActivity(ValetDriverActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		// City 3 has no drivers; the loading dialog must still close although the list stays
		// empty.
		TestSupport.until(() -> !loading.isShowing());
	}

	@Test
	public void leavingTheScreenStopsTheLocationUpdates() throws Exception {
		ActivityController<ValetDriverActivity> controller = Robolectric.buildActivity(ValetDriverActivity.class).setup();
		MapView map = controller.get().findViewById(R.id.bmapView);
		// Waits until the map holds more than one child before tearing the screen down.
		TestSupport.until(() -> map.getChildCount() > 1);
		controller.pause().stop().destroy();
		// Three seconds of main-looper time let any pending callback run; afterwards the map must
		// have no children left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, map.getChildCount());
	}

	@Test
	public void anUnreachableServiceToastsTheNetworkError() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 for the HTTP proxy makes the driver request fail, and the network-error toast
		// must appear; the finally block restores the port.
		System.setProperty("http.proxyPort", "1");
		try {
			Robolectric.buildActivity(ValetDriverActivity.class).setup();
			TestSupport.until(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
