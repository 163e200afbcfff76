// Stand-in for org.a.a.a.x, an obfuscated string utility bundled with the Besttone net-pay SDK
// (com.solvilor.netpay.util.DateUtil and PayUtil call it). Written from those callers: a(String) tells
// whether a property value is missing, c(String) whether a date-time string has no content.
package org.a.a.a;

public class x {

	/** true when the string is null or has no characters */
	public static boolean a(String str) {
		return str == null || str.length() == 0;
	}

	/** true when the string is null, empty or only whitespace */
	public static boolean c(String str) {
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
