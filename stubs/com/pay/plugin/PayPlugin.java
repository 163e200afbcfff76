// Stand-in for the Besttone payment plug-in com.pay.plugin.PayPlugin (called by
// cn.zalravia.mobile.activity.pay.AlipayResultHandler with the order's parameters). There is no
// payment service here: the call makes no payment, so the order stays unpaid on the mall's server.
package com.pay.plugin;

import android.app.Activity;

import java.util.Hashtable;

public class PayPlugin {

	public static void pay(Activity activity, Hashtable params) {
	}
}
