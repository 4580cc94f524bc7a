/*
 * Plain stand-in for the Baidu map SDK's status change factory
 * (com.baidu.mapapi.map.MapStatusUpdateFactory).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(target, null);
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, Float.isNaN(status.zoom) ? null : status.zoom);
	}
}
