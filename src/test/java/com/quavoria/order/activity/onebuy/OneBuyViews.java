package com.quavoria.order.activity.onebuy;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.TestSupport;

/** What the one-yuan draw tests read off a pull-to-refresh list. */
class OneBuyViews {

	/** The rows of a pull-to-refresh list, its loading header and footer left out. */
	static int count(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// Header and footer views are subtracted, so a list without any rows counts 0; with no
		// adapter set yet it also counts 0.
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - rows.getHeaderViewsCount()
				- rows.getFooterViewsCount();
	}

	/** The laid-out row of a list that shows the text. */
	static View row(PullToRefreshListView list, String text) {
		return TestSupport.row(list.getRefreshableView(), text);
	}
}
