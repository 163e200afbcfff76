// Stand-in for the Bestpay (翼支付) client plug-in com.paysdk.bestpay.BestpayPlugin (called by
// com.solvilor.netpay.business.BestTonePay from a worker thread that prepares a Looper, calls pay and
// then loops). There is no Bestpay service here: nothing is paid, and the plug-in ends the caller's
// loop so that its thread finishes.
package com.paysdk.bestpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class BestpayPlugin {

	public static void pay(Activity activity, Hashtable<String, String> params) {
		final Looper looper = Looper.myLooper();
		if (looper != null && looper != Looper.getMainLooper()) {
			new Handler(looper).post(new Runnable() {
				@Override
				public void run() {
					looper.quit();
				}
			});
		}
	}
}
