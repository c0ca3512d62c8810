/*
 * Turns a string into its UTF-8 bytes XORed with a repeating key, and XORs such bytes with the
 * same key back into a string, so decrypt(encrypt(s, k), k) returns s.
 */
package mirera.crypto;

import java.io.UnsupportedEncodingException;

/**
 * Xor二进制流或字符串互相转换算法
 */
public class XorCodec {
    public static byte[] encrypt(final String data, final String key) {
        byte[] sBytes = null;
        try {
            sBytes = data.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final int sBytesLength = sBytes.length;
        final int keyLength = key.length();
        for (int i = 0; i < sBytesLength; i++) {
            // The key repeats by index modulo its length (i=5, length 3 uses char 2). An empty key
            // throws ArithmeticException for non-empty data.
            sBytes[i] = (byte) (sBytes[i] ^ key.charAt(i % keyLength));
        }
        return sBytes;
    }

    public static String decrypt(final byte[] bytes, final String key) {
        String k = key + "";
        final int len = bytes.length;
        final int kLen = k.length();
        for (int i = 0; i < len; i++) {
            // XORs the caller's array in place, so it holds the decoded bytes afterwards.
            bytes[i] = (byte) (bytes[i] ^ k.charAt(i % kLen));
        }
        String str = null;
        try {
            str = new String(bytes, "utf-8").intern();
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }
}
