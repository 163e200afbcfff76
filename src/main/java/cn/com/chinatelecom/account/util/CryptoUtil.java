/*
 * Builds the encrypted paras string from a parameter map and signs the request fields with
 * HMAC-SHA1; both use the same secret and both return uppercase hex from toHex. buildSign takes
 * the output of buildParas, so the paras must be built first.
 */
package cn.com.chinatelecom.account.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.cn21.crypto.XxteaCodec;

/**
 * 请求签名: paras 为业务参数 (k1=v1&k2=v2, 按参数名排序) 经 XXTEA 以 appSecret 加密后的十六进制串,
 * sign 为 appId + clientType + format + version + paras 以 appSecret 做 HMAC-SHA1 后的十六进制串.
 */
public class CryptoUtil {

    private static final String CHARSET = "UTF-8";
    /**
     * Uppercase digits, so every output uses A to F, never a to f.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String buildParas(Map parasMap, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts by key, so the same map always gives the same string; keys must be
        // mutually comparable and non-null. Entries with null values are skipped, so {b=2, a=1,
        // c=null} gives "a=1&b=2".
        Iterator it = new TreeMap(parasMap).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            // Both the text and the key are encoded as UTF-8 bytes before XXTEA encryption, so a
            // non-ASCII value changes the byte length.
            return toHex(XxteaCodec.encryptBytes(sb.toString().getBytes(CHARSET), key.getBytes(CHARSET)));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String buildSign(String appId, String clientType, String format, String version,
            String paras, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(CHARSET), "HmacSHA1"));
            // The parts are joined with no separator, and a null part turns into the text "null"
            // before hashing.
            return toHex(mac.doFinal((appId + clientType + format + version + paras).getBytes(CHARSET)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] data) {
        if (data == null) {
            // A null input gives an empty string instead of an exception.
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xF removes sign extension: byte 0xA7 (-89) shifts to -6, masks to 10
            // and gives 'A', and its low nibble gives '7'.
            out[i * 2] = HEX[(data[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

}
