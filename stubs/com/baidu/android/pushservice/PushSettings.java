// Stand-in for Baidu push SDK's com.baidu.android.pushservice.PushSettings (called by SplashActivity).
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	static boolean debugMode;

	public static void enableDebugMode(Context context, boolean enabled) {
		debugMode = enabled;
	}
}
