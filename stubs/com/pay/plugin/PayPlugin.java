// Stand-in for the Besttone payment plug-in com.pay.plugin.PayPlugin (called by
// cn.zalravia.mobile.activity.pay.AlipayResultHandler with the order's parameters). There is no
// payment service here: the call makes no payment, so the order stays unpaid on the mall's server.
// Only a test may make the next payment be made (payNext): then the plug-in's back end tells the
// mall's server with the order's request number (ORDERREQTRANSEQ), as Bestpay notifies a merchant.
package com.pay.plugin;

import android.app.Activity;

import java.util.Hashtable;

import paychannel.ChannelBackEnd;

public class PayPlugin {

	private static boolean payNext = false;

	/** For tests only: the next payment is made; later payments are not again. */
	public static synchronized void payNext() {
		payNext = true;
	}

	public static void pay(Activity activity, Hashtable params) {
		synchronized (PayPlugin.class) {
			if (!payNext) {
				return;
			}
			payNext = false;
		}
		ChannelBackEnd.paid((String) params.get("ORDERREQTRANSEQ"));
	}
}
