// Stand-in for UnionPay's payment screen com.unionpay.uppay.PayActivity (started through
// com.unionpay.UPPayAssistEx by BestTonePay). There is no UnionPay service here: it finishes at once
// and hands back "pay_result" = "cancel" (nothing paid). Only a test may make the next answer
// otherwise, through setNextResult; a payment answered "success" is told to the mall's server by
// UnionPay's back end with the trade number (tn).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import paychannel.ChannelBackEnd;

public class PayActivity extends Activity {

	private static String nextResult = null;

	/**
	 * For tests only: the "pay_result" of the next payment ("success", "fail" or "cancel");
	 * later payments answer "cancel" again.
	 */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result;
		synchronized (PayActivity.class) {
			result = nextResult != null ? nextResult : "cancel";
			nextResult = null;
		}
		if (result.equals("success")) {
			ChannelBackEnd.paid(getIntent().getStringExtra("tn"));
		}
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
