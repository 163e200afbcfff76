/*
 * Sends SDK messages to logcat at debug or error level, printing a null message as "null".
 */
package com.cn21.ued.apm.util;

import android.util.Log;

/**
 * SDK日志输出
 */
public final class AppLog {

	public static void debugMessage(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
