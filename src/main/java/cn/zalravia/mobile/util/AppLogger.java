/*
 * Sends debug and error lines to the Android log under one fixed tag, through a single instance
 * created eagerly.
 */
package cn.zalravia.mobile.util;

import android.util.Log;

/**
 * 应用日志
 */
public class AppLogger {
	private static final String TAG = "ExampleShop";

	private static AppLogger instance = new AppLogger();

	public static AppLogger getInstance() {
		return instance;
	}

	public void d(String msg) {
		Log.d(TAG, msg);
	}

	public void e(String msg) {
		Log.e(TAG, msg);
	}
}
