// Stand-in for Baidu location SDK's com.baidu.location.LocationClient (the device's location, called
// by MallApplication). There is no positioning here: after start() the registered listeners receive,
// on the main thread, one network fix read from system properties: mall.location.city (default
// 上海市), mall.location.latitude and mall.location.longitude (default the centre of Shanghai).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	public static final String CITY_PROPERTY = "mall.location.city";
	public static final String DEFAULT_CITY = "上海市";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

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
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	static BDLocation currentLocation() {
		String city = System.getProperty(CITY_PROPERTY, DEFAULT_CITY);
		double latitude = Double.parseDouble(System.getProperty("mall.location.latitude", "31.2304"));
		double longitude = Double.parseDouble(System.getProperty("mall.location.longitude", "121.4737"));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		return new BDLocation(time, BDLocation.TypeNetWorkLocation, latitude, longitude, city);
	}
}
