/*
 * Encrypts and decrypts with the XXTEA block cipher, which works on arrays of 32-bit words, and
 * offers string wrappers that go through a charset and Base64. Encryption packs the bytes
 * little-endian into words, adds a trailing word with the original byte length, and mixes all
 * words in place. Decryption undoes the rounds and then trims the output to that stored length, so
 * a bad key or corrupt input gives null there.
 */
package com.cn21.crypto;

public class XxteaCodec
{
  public static String encryptString(String text, String charsetName, String base64Key)
    throws Exception
  {
    // Returns null when any argument is null; an unknown charset or bad Base64 throws instead.
    if ((text != null) && (charsetName != null) && (base64Key != null))
      return Base64Codec.encode(encryptBytes(text.getBytes(charsetName), Base64Codec.decode(base64Key)));
    return null;
  }

  public static String decryptString(String base64Text, String charsetName, String base64Key)
    throws Exception
  {
    if ((base64Text != null) && (charsetName != null) && (base64Key != null))
      return new String(decryptBytes(Base64Codec.decode(base64Text), Base64Codec.decode(base64Key)), charsetName);
    return null;
  }

  public static byte[] encryptBytes(byte[] data, byte[] key)
  {
    // Null or empty data or a null key gives null rather than an empty array.
    if ((data == null) || (data.length == 0) || (key == null))
      return null;
    return toBytes(xxteaEncode(toWords(data, true), toWords(key, false)), false);
  }

  public static byte[] decryptBytes(byte[] data, byte[] key)
  {
    if ((data == null) || (data.length == 0) || (key == null))
      return null;
    return toBytes(xxteaDecode(toWords(data, false), toWords(key, false)), true);
  }

  private static int[] xxteaEncode(int[] v, int[] k)
  {
    int n = v.length - 1;
    if (n < 1)
      return v;
    // Short keys are zero-filled to four words; words past the fourth are never read, since the
    // index p & 3 ^ e stays within 0 to 3.
    if (k.length < 4)
    {
      // pad the key to four words
      int[] padded = new int[4];
      System.arraycopy(k, 0, padded, 0, k.length);
      k = padded;
    }
    int z = v[n];
    int y = v[0];
    // Fewer words get more rounds; for example 8 bytes of data plus the length word gives n = 2,
    // so 52 / 3 + 6 = 23 rounds.
    int rounds = 52 / (n + 1) + 6;
    int sum = 0;
    while (true)
    {
      int remaining = rounds - 1;
      // The loop checks the old count before decrementing, so the body runs exactly rounds times.
      if (rounds <= 0)
        break;
      // Subtracting this constant moves sum by a fixed step each round, wrapping modulo 2^32;
      // decryption walks the same values in reverse.
      sum -= 1640531527;
      int e = sum >>> 2 & 0x3;
      int p;
      for (p = 0; p < n; p++)
      {
        y = v[(p + 1)];
        // Each word is mixed with the word just updated before it (z) and the still-old word after
        // it (y), so changes spread along the array.
        z = ((z ^ k[(p & 0x3 ^ e)]) + (y ^ sum) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) + v[p];
        v[p] = z;
      }
      y = v[0];
      // The last word wraps around to v[0], which this round has already changed.
      z = ((k[(p & 0x3 ^ e)] ^ z) + (y ^ sum) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) + v[n];
      v[n] = z;
      rounds = remaining;
    }
    return v;
  }

  private static int[] xxteaDecode(int[] v, int[] k)
  {
    int n = v.length - 1;
    if (n < 1)
      return v;
    if (k.length < 4)
    {
      // pad the key to four words
      int[] padded = new int[4];
      System.arraycopy(k, 0, padded, 0, k.length);
      k = padded;
    }
    int z = v[n];
    int y = v[0];
    // Starting at rounds times the step and moving back to zero repeats the encrypt round count in
    // reverse order.
    for (int sum = (52 / (n + 1) + 6) * -1640531527; sum != 0; sum -= -1640531527)
    {
      int e = sum >>> 2 & 0x3;
      int p;
      // Words are restored from last to first, mirroring the forward order used when encrypting.
      for (p = n; p > 0; p--)
      {
        z = v[(p - 1)];
        y = v[p] - ((y ^ sum) + (z ^ k[(p & 0x3 ^ e)]) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4));
        v[p] = y;
      }
      z = v[n];
      y = v[0] -= (k[(p & 0x3 ^ e)] ^ z) + (y ^ sum) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4);
    }
    return v;
  }

  private static int[] toWords(byte[] data, boolean includeLength)
  {
    int count;
    // Rounds up to whole words; 5 bytes need 2 words, or 3 when the length word is added.
    if ((data.length & 0x3) == 0)
      count = data.length >>> 2;
    else
      count = (data.length >>> 2) + 1;
    int[] words;
    if (includeLength)
    {
      // the last word carries the original byte length
      words = new int[count + 1];
      words[count] = data.length;
    }
    else
    {
      words = new int[count];
    }
    int index = 0;
    int length = data.length;
    while (index < length)
    {
      // Byte i fills bits 8*(i%4) of word i/4, so the layout is little-endian within each word.
      words[(index >>> 2)] |= (data[index] & 0xFF) << ((index & 0x3) << 3);
      index++;
    }
    return words;
  }

  private static byte[] toBytes(int[] words, boolean includeLength)
  {
    int length = words.length << 2;
    if (includeLength)
    {
      length = words[(words.length - 1)];
      // Rejects a stored length that is zero or negative or larger than the word array can hold,
      // which is how bad decrypted data shows up.
      if ((length > (words.length << 2)) || (length <= 0))
        return null;
    }
    byte[] bytes = new byte[length];
    int index = 0;
    while (index < length)
    {
      bytes[index] = ((byte)(words[(index >>> 2)] >>> ((index & 0x3) << 3) & 0xFF));
      index++;
    }
    return bytes;
  }
}
