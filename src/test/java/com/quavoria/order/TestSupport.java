package com.quavoria.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.CityInfo;
import com.quavoria.order.widget.ExpandTabView;

import org.robolectric.RuntimeEnvironment;

import standin.WebServiceStandIn;

/**
 * What the app's tests share: the web-service stand-in with its seed rows, a member signed in as
 * LoginActivity1 stores one, and waiting for the app's background calls to reach the screen.
 */
public class TestSupport {

	/** Starts the stand-in (once) and puts its seed rows back. */
	public static void service() {
		WebServiceStandIn.start();
		// Reset every time, so rows written by an earlier test never carry into the next.
		WebServiceStandIn.reset();
	}

	/** Stores a signed-in member in the "memberAccount" preferences, as LoginActivity1 does. */
	public static void signIn(int code, String userName, String password) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("memberAccount", Context.MODE_PRIVATE).edit();
		editor.putString("userName", userName);
		editor.putString("password", password);
		editor.putInt("code", code);
		editor.commit();
	}

	/** Makes the city with this LSH the app's current city, as the city picker does. */
	public static void city(String lsh) {
		CityInfo city = new CityInfo();
		city.setLSH(lsh);
		((OrderApplication) RuntimeEnvironment.getApplication()).setCityInfo(city);
	}

	/**
	 * Runs the main looper until the condition holds, while the app's threads call the stand-in;
	 * fails after ten seconds.
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		// Ten seconds of wall time, checked after each looper pass.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs what background threads have posted; the sleep gives those threads real
			// time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the screen did not get there in ten seconds");
			}
			Thread.sleep(20);
		}
	}

	/** The visible texts of the activity, list rows included, joined by "|". */
	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The visible texts of a view and what it holds, list rows included, joined by "|". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			// List rows exist as child views only once they are populated.
			shadowOf((AdapterView<?>) view).populateItems();
		}
		// Checked before ViewGroup, because buttons and edit fields are TextViews. Every text,
		// empty ones too, ends in '|', e.g. "A||B|".
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The laid-out row of a list that shows the text. */
	public static View row(ListView list, String text) {
		shadowOf(list).populateItems();
		// getChildAt gives null when no row contains the text.
		return list.getChildAt(shadowOf(list).findIndexOfItemContainingText(text));
	}

	/** The number of rows the list's adapter holds (0 without an adapter). */
	public static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Fields of the last row of a stand-in table, joined by "|". */
	public static String last(String table, String... fields) {
		List<JSONObject> rows = WebServiceStandIn.rows(table);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			// optString gives "" for a missing field, so fields A and B can give "x|". An empty
			// table throws.
			out.append(i == 0 ? "" : "|").append(rows.get(rows.size() - 1).optString(fields[i]));
		}
		return out.toString();
	}

	/** The class name of the screen the activity opened last. */
	public static String opened(Activity activity) {
		// Takes the intent off the shadow's queue, and throws if nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Opens a tab of the filter bar and taps an entry of its drop-down list. */
	public static void pick(ExpandTabView tabs, int tab, String entry) {
		tabs.getChildAt(tab).performClick();
		// The tab's drop-down is the latest PopupWindow the application saw.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (!popup.isShowing()) {
			throw new AssertionError("the drop-down of tab " + tab + " did not open");
		}
		ListView entries = (ListView) popup.getContentView().findViewById(R.id.listView);
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			// The adapter's items must be the entry strings themselves.
			if (entry.equals(entries.getAdapter().getItem(i))) {
				// Clicks the row view itself, so the row's own click listener does the picking,
				// not the list's.
				entries.getAdapter().getView(i, null, entries).performClick();
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}
}
