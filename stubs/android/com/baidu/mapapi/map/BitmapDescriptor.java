/*
 * Plain stand-in for the Baidu map SDK's marker icon (com.baidu.mapapi.map.BitmapDescriptor): the
 * drawable resource the marker views show.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Nothing to free: the icon is a resource. */
	public void recycle() {
	}
}
