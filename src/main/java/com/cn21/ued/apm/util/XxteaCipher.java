/*
 * Implements the XXTEA cipher over byte arrays, with bytes packed little-endian into 32-bit words.
 * encrypt appends the plaintext length as an extra word before mixing and emits all the words.
 * decrypt mixes in reverse and uses that last word to trim the output.
 */
package com.cn21.ued.apm.util;

/**
 * XXTEA算法
 */
public final class XxteaCipher {

	/**
	 * The standard XXTEA round constant; sum moves by it once per round.
	 */
	private static final int DELTA = 0x9e3779b9;

	public static byte[] encrypt(byte[] data, byte[] key) {
		if ((null == data) || (0 == data.length) || (null == key)) {
			return null;
		}

		int[] v = toInts(data, true);
		int[] k = toInts(key, false);
		// A key under 16 bytes is zero-padded to four words. Extra words in a longer key are never
		// read, because p & 3 ^ e is always 0 to 3.
		if (k.length < 4) {
			int[] keyFix = new int[4];
			System.arraycopy(k, 0, keyFix, 0, k.length);
			k = keyFix;
		}
		int n = v.length - 1;

		if (n > 0) {
			int z = v[n], y, p, q, e, sum = 0;
			// For example, 8 plaintext bytes give 2 words plus the length word, so n is 2 and q is
			// 6 + 52/3 = 23 rounds.
			q = 6 + 52 / (n + 1);
			while (q-- > 0) {
				sum += DELTA;
				e = (sum >>> 2) & 3;

				for (p = 0; p < n; p++) {
					y = v[p + 1];
					v[p] += (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)))
							^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
					z = v[p];
				}

				y = v[0];
				z = v[n] += (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)))
						^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
			}
		}
		return toBytes(v, false);
	}

	private static byte[] toBytes(int[] v, boolean withlen) {
		// With withlen, the last word is the byte count, and null is returned if it is
		// non-positive or larger than the array's byte size.
		int vlen = withlen ? v[v.length - 1] : v.length << 2;
		if (withlen) {
			int m = v.length;
			m = m << 2;
			if (vlen > m || vlen <= 0) {
				return null;
			}
		}
		byte[] ba = new byte[vlen];
		for (int i = 0; i < vlen; i++) {
			ba[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
		}
		return ba;
	}

	private static int[] toInts(byte[] bytes, boolean withlen) {
		// For example, 5 bytes need 2 words, or 3 words with the length word holding 5.
		int vlen = (bytes.length & 3) == 0 ? (bytes.length >>> 2) : (bytes.length >>> 2) + 1;
		int[] v = withlen ? new int[vlen + 1] : new int[vlen];
		if (withlen) {
			v[vlen] = bytes.length;
		}
		for (int i = 0; i < bytes.length; i++) {
			v[i >>> 2] |= (bytes[i] & 0xff) << ((i & 3) << 3);
		}
		return v;
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		if ((null == data) || (0 == data.length) || (null == key)) {
			return null;
		}

		int[] v = toInts(data, false);
		int[] k = toInts(key, false);
		if (k.length < 4) {
			int[] keyfix = new int[4];
			System.arraycopy(k, 0, keyfix, 0, k.length);
			k = keyfix;
		}
		int n = v.length - 1;

		if (n > 0) {
			// sum starts at q times DELTA modulo 2^32 and drops by DELTA each round, so it reaches
			// 0 after the same q rounds that encrypt ran.
			int z = v[0], y = v[0], p, q = 6 + 52 / (n + 1), sum = (int) ((q & 0xffffffffL) * DELTA), e;
			while (sum != 0) {
				e = (sum >>> 2) & 3;
				for (p = n; p > 0; p--) {
					z = v[p - 1];
					y = v[p] -= (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)))
							^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
				}
				z = v[n];
				y = v[0] -= (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)))
						^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
				sum -= DELTA;
			}
		}
		return toBytes(v, true);
	}
}
