// Stand-in for Baidu push SDK's com.baidu.android.pushservice.PushConstants: the login type
// SplashActivity passes to PushManager.startWork.
package com.baidu.android.pushservice;

public class PushConstants {

	/** sign in to the push service with the app's api key */
	public static final int LOGIN_TYPE_API_KEY = 0;
}
