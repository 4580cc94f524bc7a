/*
 * Plain stand-in for the Baidu map SDK's overlay options (com.baidu.mapapi.map.OverlayOptions);
 * MarkerOptions is the only kind here.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
