package com.quavoria.order.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import standin.WebServiceStandIn;

/** What the order screens' tests read off a screen: its visible texts, list rows laid out. */
class OrderTestViews {

	/** The visible texts of the activity, list rows included, joined by "|". */
	static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The visible texts of a view and what it holds, list rows included, joined by "|". */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			shadowOf((AdapterView<?>) view).populateItems();
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The laid-out row of a list that shows the text. */
	static View row(ListView list, String text) {
		shadowOf(list).populateItems();
		return list.getChildAt(shadowOf(list).findIndexOfItemContainingText(text));
	}

	/** Fields of the last row of a stand-in table, joined by "|". */
	static String last(String table, String... fields) {
		List<JSONObject> rows = WebServiceStandIn.rows(table);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			out.append(i == 0 ? "" : "|").append(rows.get(rows.size() - 1).optString(fields[i]));
		}
		return out.toString();
	}

	/** The class name of the screen the activity opened last. */
	static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The number of rows the list's adapter holds (0 without an adapter). */
	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}
}
