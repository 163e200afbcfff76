/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex.
 */
package com.solvilor.netpay.util;

import java.security.MessageDigest;

public class MD5Util {

	private static MessageDigest md5 = null;
	
	/**
	 * 构造函数
	 */
	public MD5Util() throws Exception{
		// Only fills the static md5 field; encode builds its own digest on every call.
		getMD5Instance();
	}
	
	private static MessageDigest getMD5Instance() throws Exception{
		if (md5 == null) {
            try {
            	md5 = MessageDigest.getInstance("MD5");
			} catch (Exception e) {
				throw e;
			}
        }
		return md5;
	}
	
	/**
	 * 传入需要MD5加密的字符串，返回MD5加密以后的字符串
	 * @param src：来源
	 * @return 加密以后的结果
	 */
	public String encode(String src) throws Exception{
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(src.getBytes("UTF-8"));
		
		
		byte[] raw = messageDigest.digest();
		
		return new String(bytes2Hex(raw));
		
	}
	
	/**
	 * 字节数组转成十六进制字符串（每字节两位）
	 */
	private String bytes2Hex(byte[] bytes){
		String hex = "";
		for(int i=0; i<bytes.length; i++){
			// Masks the sign so a byte of -1 becomes 255 and gives ff; a single digit like 5 is
			// padded to 05, so 16 digest bytes always give 32 characters.
			int value = 0xff & bytes[i];
			String tmp = Integer.toHexString(value);
			if(tmp.length()==1){
				hex += "0";
			}
			hex += tmp;
		}
		return hex;
	}
	
}
