// Stand-in for Alipay's client SDK class com.alipay.sdk.app.PayTask (called by
// com.solvilor.netpay.business.BestTonePay). No Alipay client or network here: every pay() answers
// that the payment did not complete (resultStatus 6001, cancelled). Only a test may make the next
// call answer otherwise, through setNextResult; a payment answered as made (9000) is told to the
// mall's server by Alipay's back end with the order's out_trade_no.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import paychannel.ChannelBackEnd;

public class PayTask {

	/** Answer of a payment that was not made */
	public static final String UNPAID_RESULT = "resultStatus={6001};memo={支付未完成};result={}";
	/** Answer of a payment that was made */
	public static final String PAID_RESULT = "resultStatus={9000};memo={支付成功};result={success=\"true\"}";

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
			Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
			if (result.startsWith("resultStatus={9000}") && tradeNo.find()) {
				ChannelBackEnd.paid(tradeNo.group(1));
			}
			return result;
		}
	}
}
