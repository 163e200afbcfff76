// Stand-in for Alipay's client SDK class com.alipay.sdk.app.PayTask (called by
// com.solvilor.netpay.business.BestTonePay). No Alipay client or network here: every pay() answers
// that the payment did not complete (resultStatus 6001, cancelled). Only a test may make the next
// call answer otherwise, through setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Answer of a payment that was not made */
	public static final String UNPAID_RESULT = "resultStatus={6001};memo={支付未完成};result={}";

	private static String nextResult = null;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * For tests only: the answer of the next pay() call; later calls answer unpaid again.
	 */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	/**
	 * Pays the order described by orderInfo; returns Alipay's result string.
	 */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			String result = nextResult != null ? nextResult : UNPAID_RESULT;
			nextResult = null;
			return result;
		}
	}
}
