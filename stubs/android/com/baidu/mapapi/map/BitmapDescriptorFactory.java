/*
 * Plain stand-in for the Baidu map SDK's icon factory (com.baidu.mapapi.map.BitmapDescriptorFactory).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
