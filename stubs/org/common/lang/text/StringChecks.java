// Stand-in for org.common.lang.text.StringChecks, a string utility the Besttone net-pay SDK
// (com.solvilor.netpay.business.BestTonePay) calls to check required fields and server answers.
package org.common.lang.text;

public class StringChecks {

	/** true when the string is null or has no characters */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
