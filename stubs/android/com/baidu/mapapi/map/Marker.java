/*
 * Plain stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map.Marker): what its options
 * gave it. On the MapView it is an icon view tagged with this marker; tapping it calls the map's
 * marker click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final LatLng position;
	private final int zIndex;

	Marker(MarkerOptions options) {
		position = options.position;
		zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getZIndex() {
		return zIndex;
	}
}
