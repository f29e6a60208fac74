/*
 * Singleton helper for symmetric encryption with javax.crypto: decrypt turns encoded ciphertext
 * back into text, while the encrypt methods return Base64 or hex output. Each call builds a fresh
 * Cipher from a decoded transformation name, with key and IV taken from the bytes of the given
 * strings, so the instance holds no state between calls.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.util.Base64;

import static com.quavafen.callshow.StringDecoder.decode;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static AesCipher instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        for (int i = 0; i < 10; i++) {
        }
        return instance;
    }

    private AesCipher() {

    }

    /**
     * Decryption method
     *
     * @param src         encrypted text
     * @param charsetName charset of the result
     * @param keyStr      key
     * @param ivStr       initialization vector
     * @return decrypted text, or null on failure
     */
    public String decrypt(String src, String charsetName, String keyStr, String ivStr) throws Exception {
        // Any failure here, such as a wrong key length, bad padding or an unknown charset name, is
        // caught and gives a null result instead of an exception.
        try {
            Decoder.BytesDecoder decoder = new Decoder.BytesDecoder();
            // The key bytes use a decoded charset name, while the IV on the lines below uses the
            // platform default charset.
            byte[] key = keyStr.getBytes(decode(""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, decode(""));
            Cipher cipher = Cipher.getInstance(decode(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivStr.getBytes()));
            // The input text is first turned into bytes by Decoder.BytesDecoder, then decrypted
            // and read in charsetName.
            byte[] originalData = cipher.doFinal(decoder.decode(src));
            String decodeStr = new String(originalData, charsetName);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return decodeStr;
        } catch (Exception e) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return null;
    }

    public String encrypt(String src, String charsetName) throws Exception {
        // Delegates to encryptBase64 with a key and IV held as decoded constants.
        String ret = encryptBase64(src, charsetName, decode(""), decode(""));
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }

    public String encryptBase64(String src, String charsetName, String keyStr, String ivStr) throws Exception {
        Cipher cipher = javax.crypto.Cipher.getInstance(decode(""));
        // Unlike decrypt, key and IV bytes here use the platform default charset, while the
        // plaintext uses charsetName; errors propagate to the caller.
        byte[] key = keyStr.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, decode("")), new IvParameterSpec(ivStr.getBytes()));
        byte[] result = cipher.doFinal(src.getBytes(charsetName));
        // NO_WRAP keeps the Base64 output on one line without line breaks.
        String base64Str = new String(Base64.encode(result, Base64.NO_WRAP), charsetName);
        String string = base64Str.trim();
        for (int i = 0; i < 10; i++) {
        }
        return string;
    }

    /**
     * Same cipher setup as encryptBase64, but the ciphertext is rendered as hex by HexUtils;
     * exceptions are not caught.
     */
    public String encryptToHex(String src, String charsetName, String keyStr, String ivStr) throws Exception {
        Cipher cipher = javax.crypto.Cipher.getInstance(decode(""));
        byte[] key = keyStr.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, decode("")), new IvParameterSpec(ivStr.getBytes()));
        byte[] result = cipher.doFinal(src.getBytes(charsetName));
        String string = HexUtils.bytesToHex(result, true);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        for (int i = 0; i < 10; i++) {
        }
        return string;
    }
}
