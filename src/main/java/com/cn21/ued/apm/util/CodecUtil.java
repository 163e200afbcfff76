/*
 * Converts between bytes and text: Base64 without line breaks, with null passed through as null;
 * UTF-8 bytes; and lowercase hex.
 */
package com.cn21.ued.apm.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 编码工具类：Base64、十六进制与UTF-8字节
 */
public final class CodecUtil {

	/**
	 * Base64编码
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Base64解码
	 */
	public static byte[] decode(String text) {
		if (text == null) {
			return null;
		}
		return Base64.decode(text, Base64.NO_WRAP);
	}

	/**
	 * 字符串的UTF-8字节
	 */
	public static byte[] toBytes(String text) throws UnsupportedEncodingException {
		// Null text throws NullPointerException. UTF-8 is always supported, so the declared
		// exception does not happen in practice.
		return text.getBytes("UTF-8");
	}

	/**
	 * 字节数组转为小写十六进制字符串
	 */
	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Each byte gives two digits, high nibble first, and the 0xf mask drops sign
			// extension. For example, -1 gives "ff" and 10 gives "0a".
			sb.append(Character.forDigit((data[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(data[i] & 0xf, 16));
		}
		return sb.toString();
	}
}
