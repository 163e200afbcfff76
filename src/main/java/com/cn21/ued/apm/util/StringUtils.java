/*
 * Null-tolerant checks and conversions for strings.
 */
package com.cn21.ued.apm.util;

/**
 * 字符串工具类
 */
public final class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		// Treats whitespace-only text such as "  " as blank, which isEmpty does not.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 字符串为空时返回默认值
	 */
	public static String orDefault(String str, String defaultValue) {
		return isEmpty(str) ? defaultValue : str;
	}

	/**
	 * 转换为int，失败时返回默认值
	 */
	public static int toInt(String str, int defaultValue) {
		try {
			// Surrounding spaces are trimmed, so " 42 " gives 42; null or non-numeric text gives
			// the default.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
