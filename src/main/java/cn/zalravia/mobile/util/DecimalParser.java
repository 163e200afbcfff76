/*
 * Wraps one piece of text and turns it into a BigDecimal when asked.
 */
package cn.zalravia.mobile.util;

import java.math.BigDecimal;

/**
 * 把金额等数字文本解析成BigDecimal；为空或解析不了时为0
 */
public class DecimalParser {

	private String text;

	public DecimalParser(String text) {
		this.text = text;
	}

	public BigDecimal toDecimal() {
		if (text == null) {
			return BigDecimal.ZERO;
		}
		try {
			// Trimming lets " 12.50 " parse to 12.50 with scale 2, while an empty or blank string
			// still throws and falls back to zero. Compare results with compareTo, since 0.00 is
			// not equals to BigDecimal.ZERO.
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			AppLogger.getInstance().e("not a decimal: " + text);
			return BigDecimal.ZERO;
		}
	}
}
