/*
 * Plain JUnit checks of the SDK's codec helpers. TextDecryptor output is decrypted back with a
 * local DES-CBC helper. XXTEA must round-trip with a key built the way the init thread builds it,
 * and with odd lengths too. MD5 and gzip are checked against known results. desDecrypt and gunzip
 * are package-visible because ReportCacheTest uses them to read uploaded bodies.
 */
package com.cn21.ued.apm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cn21.ued.apm.util.CodecUtil;
import com.cn21.ued.apm.util.GzipUtil;
import com.cn21.ued.apm.util.Md5Util;
import com.cn21.ued.apm.util.TextDecryptor;
import com.cn21.ued.apm.util.XxteaCipher;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ApmCodecTest {

    static String desDecrypt(String base64, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The same eight key bytes serve as both the DES key and the CBC IV.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return new String(cipher.doFinal(CodecUtil.decode(base64)), "UTF-8");
    }

    static byte[] gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void textDecryptorDesEncryptsWithHexSessionKey() throws Exception {
        String records = "首页\t3\n购物车\t-";
        // The test expects this call to return Base64 DES-CBC ciphertext keyed by the hex session
        // string.
        String enc = TextDecryptor.decrypt(records, "0123456789abcdef");
        // These are the session string's sixteen hex digits read two at a time.
        byte[] key = { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef };
        assertEquals(records, desDecrypt(enc, key));
    }

    @Test(expected = InvalidKeyException.class)
    public void textDecryptorRefusesMissingSessionKey() throws Exception {
        // An empty session key must fail with InvalidKeyException instead of producing output.
        TextDecryptor.decrypt("data", "");
    }

    @Test
    public void xxteaRoundTripAsInitThreadKeysIt() throws Exception {
        // InitThread: key = decode(encode(md5(appKey + time)))
        String msg = "appkey1700000000000";
        // The key bytes are the MD5 hex text encoded and decoded again, as the comment above
        // describes.
        byte[] key = CodecUtil.decode(CodecUtil.encode(Md5Util.md5(msg).getBytes()));
        byte[] enc = XxteaCipher.encrypt(msg.getBytes("UTF-8"), key);
        assertFalse(Arrays.equals(msg.getBytes("UTF-8"), enc));
        assertEquals(msg, new String(XxteaCipher.decrypt(enc, key), "UTF-8"));
        // 长度不是4的倍数、密钥不足16字节
        byte[] odd = { 1, 2, 3, 4, 5 };
        // Five bytes are not a whole number of 4-byte words, and the key has a single byte. The
        // round trip must still restore the input exactly.
        assertArrayEquals(odd, XxteaCipher.decrypt(XxteaCipher.encrypt(odd, "k".getBytes()), "k".getBytes()));
    }

    @Test
    public void md5AndGzip() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("页面\t数据", new String(gunzip(GzipUtil.compress("页面\t数据")), "UTF-8"));
    }
}
