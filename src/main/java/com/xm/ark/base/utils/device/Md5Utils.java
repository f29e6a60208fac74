/*
 * Digests a string or a file with a message-digest algorithm named by a decoded constant and
 * renders the result as text. MD5Encode hashes the string's bytes and passes them to
 * byteArrayToHexString, which turns each byte into two entries of the 16-entry hexDigits table
 * through byteToHexString. getMd5ByFile memory-maps the whole file, digests it and formats the
 * result through BigInteger as zero-padded lowercase hexadecimal. Both catch exceptions and only
 * log them.
 */
package com.xm.ark.base.utils.device;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * Md5算法
 *
 */
public class Md5Utils {


    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            // The input is held in resultString before digesting, so if getInstance throws, the
            // input is returned unchanged. A null input throws here and gives null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("YHcC"));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultString;
    }

    /**
     * The output is twice as long as the input array; an empty array gives "".
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        String result = resultSb.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    private static String byteToHexString(byte b) {
        int n = b;
        // Adding 256 maps negative bytes onto 128..255, so both halves index 0..15. For example,
        // byte -1 becomes 255, giving d1 = 15 and d2 = 15, while 26 gives d1 = 1 and d2 = 10.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        String result = hexDigits[d1] + hexDigits[d2];
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is mapped from offset 0. A missing file fails earlier when the stream
            // is opened. A file larger than the mapping limit throws, and the method returns null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode("YHcC"));
            md5.update(byteBuffer);
            // Signum 1 reads the digest as non-negative. %032x restores the leading zeros that
            // BigInteger drops, giving at least 32 digits.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released on failure too. A close error is only
            // logged, and any computed value is still returned.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * Indexed by the two halves computed in byteToHexString, so the order of the entries decides
     * the text produced. It is a static field, so it is filled during class initialization, before
     * any method here runs.
     */
    private static final String hexDigits[] = {
            StringDecoder.decode("HQ=="),
            StringDecoder.decode("HA=="),
            StringDecoder.decode("Hw=="),
            StringDecoder.decode("Hg=="),
            StringDecoder.decode("GQ=="),
            StringDecoder.decode("GA=="),
            StringDecoder.decode("Gw=="),
            StringDecoder.decode("Gg=="),
            StringDecoder.decode("FQ=="),
            StringDecoder.decode("FA=="),
            StringDecoder.decode("TA=="),
            StringDecoder.decode("Tw=="),
            StringDecoder.decode("Tg=="),
            StringDecoder.decode("SQ=="),
            StringDecoder.decode("SA=="),
            StringDecoder.decode("Sw=="),
    };
}
