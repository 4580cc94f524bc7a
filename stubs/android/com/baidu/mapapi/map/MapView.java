/*
 * Plain stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView), a renderer
 * here: a plain view that draws no map, only holds what its BaiduMap puts on it (marker icons, the
 * "my location" dot, the info window), each placed around the map's centre by its point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
		removeAllViews();
	}

	/** Shows the view with its bottom centre at the point, moved down by yOffset pixels. */
	void place(View view, LatLng point, int yOffset) {
		Place place = new Place(point, yOffset);
		if (view.getParent() == this) {
			view.setLayoutParams(place);
		} else {
			addView(view, place);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		MapStatus status = map.getMapStatus();
		// Latitude scales like longitude here; the real map uses Mercator, stretching north-south
		// distances away from the equator.
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Place place = (Place) child.getLayoutParams();
			int x = (right - left) / 2 - child.getMeasuredWidth() / 2
					+ (int) Math.round((place.point.longitude - status.target.longitude) * pixelsPerDegree);
			int y = (bottom - top) / 2 - child.getMeasuredHeight() + place.yOffset
					- (int) Math.round((place.point.latitude - status.target.latitude) * pixelsPerDegree);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	static class Place extends FrameLayout.LayoutParams {

		final LatLng point;
		final int yOffset;

		Place(LatLng point, int yOffset) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.point = point;
			this.yOffset = yOffset;
		}
	}
}
