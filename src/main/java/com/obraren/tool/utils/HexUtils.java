/*
 * Converts bytes to hex text, two characters per byte with the high nibble first, in lower or
 * upper case.
 */
package com.obraren.tool.utils;

/**
 * 字节数组转十六进制字串
 */
public class HexUtils {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes, boolean toLowerCase) {
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps only four bits. For
            // example, (byte)0xA5 gives "a" then "5".
            out[2 * i] = digits[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
