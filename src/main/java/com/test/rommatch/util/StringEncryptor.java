/*
 * Encrypts and decrypts strings with javax.crypto. The key and IV are built from decoded strings,
 * and the cipher transformation and key algorithm also come from the decoder. encrypt turns UTF-8
 * text into Base64 ciphertext and decrypt reverses it. A value survives the round trip only when
 * both sides use these same static key and IV.
 */
package com.test.rommatch.util;

import android.text.TextUtils;
import android.util.Base64;

import com.quavafen.callshow.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringEncryptor {

    /**
     * Both methods turn the key and IV text into bytes with the platform default charset. Their
     * byte lengths must suit the cipher, or cipher.init throws and the exception reaches the
     * caller.
     */
    private static String KEY =StringDecoder.decode("");
    private static String IV =StringDecoder.decode("");

    /**
     * 加密并进行Base64编码
     */
    public static String encrypt(String content) throws Exception {
        // Null or empty input returns an empty string without touching the cipher, and decrypt
        // does the same for empty input.
        if (TextUtils.isEmpty(content))
            return "";
        String charsetName = StandardCharsets.UTF_8.name();

        String key = KEY;
        String iv = IV;

        // A new Cipher is created on each call, so concurrent calls share no cipher state.
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, StringDecoder.decode(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] byteContent = content.getBytes(charsetName);
        byte[] result = cipher.doFinal(byteContent);
        // NO_WRAP keeps the Base64 text on one line, without the line breaks the default flag
        // inserts.
        result = Base64.encode(result, Base64.NO_WRAP);
        String res = new String(result, charsetName);
        return res.trim();
    }

    /**
     * Base64解码并解密（encrypt 的逆过程）
     */
    public static String decrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content))
            return "";
        String charsetName = StandardCharsets.UTF_8.name();

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        SecretKeySpec secretKeySpec = new SecretKeySpec(KEY.getBytes(), StringDecoder.decode(""));
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IV.getBytes()));
        // Input is trimmed before Base64 decoding. A wrong key or altered data can make doFinal
        // throw, and that exception goes to the caller.
        byte[] result = cipher.doFinal(Base64.decode(content.trim(), Base64.NO_WRAP));
        return new String(result, charsetName);
    }

}
