// Stand-in for Umeng's shake SDK com.umeng.socialize.sensor.controller.UMShakeService (the device's
// shake detection, called by ShakeGetCouponActivity). It listens to the accelerometer of the
// activity's SensorManager (played by Robolectric's ShadowSensorManager in tests): a reading above
// SHAKE_THRESHOLD on any axis is a shake and calls the registered strategy's shakeComplete().
package com.umeng.socialize.sensor.controller;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.umeng.socialize.sensor.strategy.UMSensorStrategy;

import java.util.HashMap;
import java.util.Map;

public class UMShakeService {

	/** acceleration (m/s²) on one axis that counts as a shake */
	public static final float SHAKE_THRESHOLD = 19f;

	private final Map<Activity, SensorEventListener> listeners = new HashMap<Activity, SensorEventListener>();

	public void registerShake(Activity activity, final UMSensorStrategy strategy) {
		unregisterShakeListener(activity);
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		SensorEventListener listener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				for (int i = 0; i < 3 && i < event.values.length; i++) {
					if (Math.abs(event.values[i]) > SHAKE_THRESHOLD) {
						strategy.shakeComplete();
						return;
					}
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		listeners.put(activity, listener);
		sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unregisterShakeListener(Activity activity) {
		SensorEventListener listener = listeners.remove(activity);
		if (listener != null) {
			SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.unregisterListener(listener);
		}
	}
}
