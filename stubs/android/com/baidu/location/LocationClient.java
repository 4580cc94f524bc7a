/*
 * Plain stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), a
 * device here: start() reports, on the main thread, the location of the system property
 * "baidu.location" ("latitude,longitude[,radius]", by default a point in Shanghai's centre) to
 * the registered listeners, and again every scan span (1000 ms or more) as the SDK does, until
 * stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The setting the location is read from, and its value when it is not set. */
	public static final String PROPERTY = "baidu.location";
	static final String DEFAULT = "31.230416,121.473701,30";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * The context is ignored in this stub; the SDK's client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				String[] parts = System.getProperty(PROPERTY, DEFAULT).split(",");
				BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
						Double.parseDouble(parts[1].trim()), parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
				if (started && option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		});
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}
}
