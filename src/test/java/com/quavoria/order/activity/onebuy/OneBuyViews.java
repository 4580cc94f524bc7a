package com.quavoria.order.activity.onebuy;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** What the one-yuan draw tests read off a screen: visible texts, list rows laid out. */
class OneBuyViews {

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

	/** The rows of a pull-to-refresh list, its loading header and footer left out. */
	static int count(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - rows.getHeaderViewsCount()
				- rows.getFooterViewsCount();
	}

	/** The laid-out row of a list that shows the text. */
	static View row(PullToRefreshListView list, String text) {
		ListView rows = list.getRefreshableView();
		shadowOf(rows).populateItems();
		return rows.getChildAt(shadowOf(rows).findIndexOfItemContainingText(text));
	}
}
