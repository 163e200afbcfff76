/*
 * Turns a string into another by configuring a new DesUtil with a hex key and returning what its
 * encrypt method produces for the text. Every checked exception from key setup or the cipher is
 * passed on to the caller.
 */
package com.cn21.ued.apm.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 文本解码器
 */
public final class TextDecryptor {

	/**
	 * 使用给定的key处理字符串
	 * @param text 需要解密的字符串
	 * @param key 解密的key
	 */
    public static final String decrypt(String text, String key) throws
    UnsupportedEncodingException,
    InvalidAlgorithmParameterException, InvalidKeyException,
    NoSuchAlgorithmException, InvalidKeySpecException,
    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	// Each call builds its own DesUtil, so no key state carries over between calls.
    	DesUtil desUtil = new DesUtil();
    	desUtil.setKeyHex(key);
    	return desUtil.encrypt(text);
    }
}
