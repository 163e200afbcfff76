/*
 * Static helpers for push setup: one reads a saved "bind_flag" boolean from the default shared
 * preferences, and one reads a string meta-data value from the application entry of the app's
 * manifest.
 */
package cn.zalravia.mobile.baidu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 百度推送工具
 */
public class UtilsBaiDu {

	/** 推送绑定成功后保存的标识 */
	private static final String BIND_FLAG_KEY = "bind_flag";

	/**
	 * 是否已经绑定推送服务
	 */
	public static boolean hasBind(Context context) {
		// Returns false while the flag has never been saved; nothing in this class writes it.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BIND_FLAG_KEY, false);
	}

	/**
	 * 读取manifest中application的meta-data值，没有时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		// GET_META_DATA must be requested, or metaData is not filled in.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// getString returns null when the key is absent or the value is not a string.
				return info.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Also reached when the package has no meta-data or the package lookup fails.
		return null;
	}
}
