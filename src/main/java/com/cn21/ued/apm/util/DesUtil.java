/*
 * Holds one parsed key per instance. setKeyHex must run before encrypt, which otherwise fails on a
 * null key. Each encrypt call builds its own key object and Cipher, so calls share nothing but the
 * key bytes.
 */
package com.cn21.ued.apm.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密（CBC，PKCS5填充，密钥兼作向量），密钥以十六进制给出，密文为Base64
 */
public final class DesUtil {

	private byte[] key;

	/**
	 * 设置十六进制表示的密钥（8字节即16位）
	 */
	public void setKeyHex(String keyHex) {
		// Each pair of hex digits becomes one byte, and an odd trailing digit is ignored: "0a1b2"
		// gives 0x0a, 0x1b. Null gives an empty key, and a non-hex pair throws
		// NumberFormatException.
		int len = keyHex == null ? 0 : keyHex.length() / 2;
		key = new byte[len];
		for (int i = 0; i < len; i++) {
			key[i] = (byte) Integer.parseInt(keyHex.substring(i * 2, i * 2 + 2), 16);
		}
	}

	public String encrypt(String text) throws UnsupportedEncodingException,
	InvalidAlgorithmParameterException, InvalidKeyException,
	NoSuchAlgorithmException, InvalidKeySpecException,
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// DESKeySpec needs at least 8 bytes and uses the first 8, so a shorter key throws
		// InvalidKeyException. The IV also takes key bytes 0 to 7.
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key, 0, 8));
		return CodecUtil.encode(cipher.doFinal(CodecUtil.toBytes(text)));
	}
}
