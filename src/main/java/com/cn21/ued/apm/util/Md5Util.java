/*
 * Gives the MD5 used in ApmReporter's sign header. Null text makes toBytes throw, which is caught
 * and gives an empty string.
 */
package com.cn21.ued.apm.util;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public final class Md5Util {

	/**
	 * 返回字符串UTF-8字节的MD5摘要（32位小写十六进制），出错时返回空串
	 */
	public static String md5(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return CodecUtil.toHexString(md5.digest(CodecUtil.toBytes(text)));
		} catch (Exception e) {
			return "";
		}
	}
}
