/*
 * Gzips a string's UTF-8 bytes in memory, as ApmReporter does for bodies it sends with compress
 * type 2.
 */
package com.cn21.ued.apm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩
 */
public final class GzipUtil {

	/**
	 * 将字符串的UTF-8字节用GZIP压缩
	 */
	public static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(CodecUtil.toBytes(text));
		// close must come before toByteArray, because it writes the last deflated data and the
		// gzip trailer.
		gzip.close();
		return bos.toByteArray();
	}
}
