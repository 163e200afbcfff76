/*
 * Caps input at maxLength chars and maxByteLength bytes, where chars 0–127 cost one byte and all
 * others cost two. filter first counts what survives of the existing text. It then admits incoming
 * chars one at a time while both limits still hold. It returns null to accept the whole edit, or
 * shows msg and returns only the prefix that fit.
 */
package cn.zalravia.mobile.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 限制输入的长度：字符数不超过maxLength，字节数（双字节字符算两个）不超过maxByteLength；
 * 超出时截掉多出的输入并提示msg
 */
public class MaxLengthInputFilter implements InputFilter {

    private int maxLength;
    private int maxByteLength;
    private Context context;
    private String msg;

    public MaxLengthInputFilter(int maxLength, int maxByteLength, Context context, String msg) {
        this.maxLength = maxLength;
        this.maxByteLength = maxByteLength;
        this.context = context;
        this.msg = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 保留下来的原有文字
        int keptLength = dest.length() - (dend - dstart);
        // Bytes of the text before and after the replaced range dest[dstart, dend), computed with
        // the same rule as the incoming chars.
        int keptBytes = byteLength(dest, 0, dstart) + byteLength(dest, dend, dest.length());

        int length = keptLength;
        int bytes = keptBytes;
        int cut = start;
        while (cut < end) {
            int charBytes = byteLength(source, cut, cut + 1);
            if (length + 1 > maxLength || bytes + charBytes > maxByteLength) {
                break;
            }
            length++;
            bytes += charBytes;
            cut++;
        }
        if (cut == end) {
            return null;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        // E.g. both limits 10, eight ASCII chars kept, typing two CJK chars: the first brings
        // bytes to 10, the second would exceed it, so only the first is returned.
        return source.subSequence(start, cut);
    }

    /**
     * 字节长度，规则同AppUtils.getGbkByteLength：单字节容不下的字符算两个字节
     */
    private static int byteLength(CharSequence text, int from, int to) {
        int length = 0;
        for (int i = from; i < to; i++) {
            char c = text.charAt(i);
            // Casting to byte and back changes any char above 127, e.g. 0x80 becomes 0xFF80, so
            // exactly the chars 0–127 count as one byte.
            length += (char) (byte) c != c ? 2 : 1;
        }
        return length;
    }
}
