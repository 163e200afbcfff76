/*
 * Wraps Android's Base64 so bytes become text and back with no line breaks.
 */
package com.cn21.crypto;

import android.util.Base64;

public class Base64Codec
{
  public static String encode(byte[] data)
  {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }

  public static byte[] decode(String text)
  {
    return Base64.decode(text, Base64.NO_WRAP);
  }
}
