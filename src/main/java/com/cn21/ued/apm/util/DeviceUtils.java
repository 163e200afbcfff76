/*
 * Reads manifest meta-data and checks connectivity, turning missing data and failures into null or
 * false instead of exceptions.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备与应用环境工具类
 */
public final class DeviceUtils {

	private static final String TAG = DeviceUtils.class.getName();

	/**
	 * 读取AndroidManifest中application的meta-data字符串，没有时返回null
	 */
	public static String getMetaDataString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The bundle is null when the application declares no meta-data at all.
			if (info.metaData == null) {
				return null;
			}
			Object value = info.metaData.get(key);
			// Values that are not strings are turned into text, so an integer 123 in the manifest
			// comes back as "123".
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "get meta-data " + key + " error");
			return null;
		}
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only an active network that reports connected counts. getActiveNetworkInfo needs the
		// ACCESS_NETWORK_STATE permission.
		return info != null && info.isConnected();
	}
}
