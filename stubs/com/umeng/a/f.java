// Stand-in for Umeng analytics' agent (obfuscated as com.umeng.a.f; the callers are BaseActivity,
// CropImageActivity, ShakeGetCouponActivity and ShakeCompleteStrategy). There is no analytics server
// here: page resumes/pauses and events are written to the log only.
//   b(context): the page comes to the front;  a(context): the page leaves the front;
//   b(context, eventId): an event;  a(context, eventId, attributes, value): an event with attributes
//   and a value.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class f {

	private static final String TAG = "UmengAnalytics";

	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}

	public static void b(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void a(Context context, String eventId, Map<String, String> attributes, int value) {
		Log.d(TAG, "event " + eventId + " " + attributes + " value " + value);
	}
}
