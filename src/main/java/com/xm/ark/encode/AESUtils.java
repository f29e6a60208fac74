/*
 * Symmetric string encryption. The public methods use the class's own key and IV, while the
 * package-level overloads take them as arguments so EncodeUtils can pass its own. Each call builds
 * a fresh Cipher, so calls on different threads share no cipher state.
 */
package com.xm.ark.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.quavafen.callshow.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/CBC/PKCS5Padding，结果Base64编码）
 * <p>
 * 密钥与向量是隐藏字符串：为空时 {@link SecretKeySpec} 拒绝密钥，异常抛给调用者（调用者都捕获了异常）。
 */
public class AESUtils {

    private static final String KEY = StringDecoder.decode("");
    private static final String IV = StringDecoder.decode("");

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密并进行Base64编码
     */
    public static String encrypt(String content) throws Exception {
        return encrypt(content, KEY, IV);
    }

    /**
     * Base64解码并解密
     */
    public static String decrypt(String content) throws Exception {
        return decrypt(content, KEY, IV);
    }

    /**
     * Null or empty input returns an empty string without touching the cipher; output is Base64
     * with no line breaks, so it fits in one header or JSON field.
     */
    static String encrypt(String content, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Cipher cipher = newCipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return new String(Base64.encode(result, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
    }

    static String decrypt(String content, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Cipher cipher = newCipher(Cipher.DECRYPT_MODE, key, iv);
        // Trimming first lets text with stray whitespace or a trailing newline decode; invalid
        // Base64 throws IllegalArgumentException to the caller.
        byte[] encrypted = Base64.decode(content.trim(), Base64.NO_WRAP);
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static Cipher newCipher(int mode, String key, String iv) throws Exception {
        // The key and IV are the UTF-8 bytes of the strings, so the key text must come to 16, 24
        // or 32 bytes and the IV to 16 bytes, or init throws.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKeySpec, ivParameterSpec);
        return cipher;
    }
}
