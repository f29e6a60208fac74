/*
 * Collects the wire-protocol helpers: AES body encryption through AESUtils with this class's own
 * key and IV, MD5 signatures over header or body text plus a salt, and RSA public-key decryption
 * of server data. The encode, decode, digest and decryptByPublic paths catch exceptions and return
 * an empty string, while encrypt and decrypt pass them to the caller.
 */
package com.xm.ark.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * 网络协议的编码：请求体/返回体的加解密、请求头签名、公钥解密
 * <p>
 * 密钥、向量、签名盐和公钥都是隐藏字符串（为空）。
 * encode/decode 用在请求的构造里，不抛异常：无法加解密时返回空串，返回体随后按解析错误走失败回调；
 * encrypt/decrypt 抛出异常，由调用者处理。
 */
public class EncodeUtils {

    private static final String KEY = StringDecoder.decode("");
    private static final String IV = StringDecoder.decode("");
    private static final String SIGN_SALT = StringDecoder.decode("");
    private static final String OPEN_SIGN_SALT = StringDecoder.decode("");
    private static final String PUBLIC_KEY = StringDecoder.decode("");

    private static final String RSA_ALGORITHM = "RSA";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String DIGEST_ALGORITHM = "MD5";

    /**
     * 加密（请求体）
     */
    public static String encode(String data) {
        try {
            return encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密（返回体）
     */
    public static String decode(String data) {
        try {
            return decrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encrypt(String data) throws Exception {
        return AESUtils.encrypt(data, KEY, IV);
    }

    public static String decrypt(String data) throws Exception {
        return AESUtils.decrypt(data, KEY, IV);
    }

    /**
     * 请求头签名
     */
    public static String encodeHeader(JSONObject header) {
        // String.valueOf turns a null header into the text "null" rather than throwing; the salt
        // goes after the JSON text, so the order of keys in the header changes the signature.
        return digest(String.valueOf(header) + SIGN_SALT);
    }

    /**
     * 开放接口的请求头签名
     */
    public static String encodeOpenHeader(JSONObject header) {
        // Same as encodeHeader but with the open-interface salt, so the two signatures differ for
        // the same header.
        return digest(String.valueOf(header) + OPEN_SIGN_SALT);
    }

    /**
     * 请求头签名（okhttp请求）
     */
    public static String sign(JSONObject header) {
        // Alias for the okhttp path; returns exactly the encodeHeader result.
        return encodeHeader(header);
    }

    /**
     * 请求体签名
     */
    public static String signRequestBody(String body) {
        // A null body becomes the text "null" through concatenation and is still signed.
        return digest(body + SIGN_SALT);
    }

    /**
     * 用公钥解密服务端用私钥加密的数据（Base64），无法解密时返回空串
     */
    public static String decryptByPublic(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // The key is parsed on every call; a malformed key throws, the catch handles it, and
            // the result is empty.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance(RSA_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            // Block size is the modulus length in bytes, rounded up: a 1024-bit key gives
            // (1024+7)/8 = 128, and a 2048-bit key gives 256.
            int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] encrypted = Base64.decode(data.trim(), Base64.NO_WRAP);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each block is decrypted on its own and the plaintexts are joined, so a 256-byte
            // input under a 128-byte key is two blocks; a shorter last block is passed with its
            // real length.
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance(DIGEST_ALGORITHM);
            // Text is hashed as UTF-8, so non-ASCII header values give the same digest whatever
            // the device's default charset.
            return Md5Utils.byteArrayToHexString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
