// Stand-in for UnionPay's client entry com.unionpay.UPPayAssistEx (called by
// com.solvilor.netpay.business.BestTonePay). It opens the given payment activity for a result, as
// the UnionPay plug-in does; the stand-in com.unionpay.uppay.PayActivity answers that nothing was paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	private static final int PAY_REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, PAY_REQUEST_CODE);
	}
}
