/*
 * Plain stand-in for the Baidu map SDK's map (com.baidu.mapapi.map.BaiduMap): keeps the centre
 * and zoom, and puts markers, the "my location" dot and the info window on its MapView as plain
 * views; tapping a marker's icon calls the marker click listener.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	private final MapView mapView;
	/** The SDK's start: Beijing's centre at zoom 12. */
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	private boolean myLocationEnabled;
	private ImageView myLocation;
	private View infoWindow;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Shows the "my location" dot at the data's point when the layer is enabled. */
	public void setMyLocationData(MyLocationData data) {
		if (!myLocationEnabled) {
			return;
		}
		if (myLocation == null) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(0xFF2A7FFF);
			dot.setSize(24, 24);
			myLocation = new ImageView(mapView.getContext());
			myLocation.setImageDrawable(dot);
		}
		mapView.place(myLocation, new LatLng(data.latitude, data.longitude), 12);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = new MapStatus(update.target == null ? status.target : update.target,
				update.zoom == null ? status.zoom : update.zoom);
		mapView.requestLayout();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		// Jumps at once in this stub; the real map animates the change.
		setMapStatus(update);
	}

	public Marker addOverlay(OverlayOptions options) {
		// Only markers here; other OverlayOptions, which the real map also draws, throw
		// ClassCastException.
		MarkerOptions markerOptions = (MarkerOptions) options;
		final Marker marker = new Marker(markerOptions);
		ImageView icon = new ImageView(mapView.getContext());
		icon.setImageResource(markerOptions.icon.resourceId);
		icon.setTag(marker);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		mapView.place(icon, markerOptions.position, 0);
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window.view;
		mapView.place(infoWindow, window.position, window.yOffset);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
			infoWindow = null;
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
