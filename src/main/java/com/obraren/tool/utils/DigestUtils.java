/*
 * Hashes a string with MessageDigest and writes each digest byte as two entries from a
 * sixteen-entry lookup table. If hashing fails, it returns the input itself. digestHex loops over
 * the digest, and toHexPair splits each byte into the two table indexes.
 */
package com.obraren.tool.utils;

import java.security.MessageDigest;

public class DigestUtils {


    /**
     * toHexPair indexes this table with 0 to 15, so it must keep exactly sixteen entries in digit
     * order.
     */
    private static final String[] hexDigits = {
            com.quavafen.callshow.StringDecoder.decode("HQ=="), com.quavafen.callshow.StringDecoder.decode("HA=="), com.quavafen.callshow.StringDecoder.decode("Hw=="), com.quavafen.callshow.StringDecoder.decode("Hg=="),
            com.quavafen.callshow.StringDecoder.decode("GQ=="), com.quavafen.callshow.StringDecoder.decode("GA=="), com.quavafen.callshow.StringDecoder.decode("Gw=="), com.quavafen.callshow.StringDecoder.decode("Gg=="),
            com.quavafen.callshow.StringDecoder.decode("FQ=="), com.quavafen.callshow.StringDecoder.decode("FA=="), com.quavafen.callshow.StringDecoder.decode("TA=="), com.quavafen.callshow.StringDecoder.decode("Tw=="),
            com.quavafen.callshow.StringDecoder.decode("Tg=="), com.quavafen.callshow.StringDecoder.decode("SQ=="), com.quavafen.callshow.StringDecoder.decode("SA=="), com.quavafen.callshow.StringDecoder.decode("Sw==")
    };

    /**
     * 计算字符串的摘要并转换为16进制字串
     *
     * @param str 原字符串
     * @return 16进制字串，失败时返回原字符串
     */
    public static String digestHex(String str) {
        try {
            str = new String(str);
            MessageDigest md = MessageDigest.getInstance(com.quavafen.callshow.StringDecoder.decode("YHcC"));
            // getBytes uses the platform default charset, so equal text only gives equal digests
            // where that charset is the same.
            byte[] bytes = md.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte byteItem : bytes) {
                stringBuffer.append(toHexPair(byteItem));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On failure the input is returned unchanged, so a caller cannot tell a digest from the
        // original text.
        return str;
    }

    /**
     * 转换byte为两位十六进制
     *
     * @param b 转换的字节
     * @return 两位十六进制字符
     */
    private static String toHexPair(byte b) {
        int n = b;
        if (n < 0) {
            // Maps the signed byte into 0..255. For example, -1 becomes 255, which gives indexes
            // 15 and 15.
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
