/*
 * Signs a request body in place by adding two fields: an AES-encrypted access key and an uppercase
 * hex MAC of selected body fields, keyed with a secret key. Both keys come from the
 * IModuleSceneAdService found through ModuleService. The encrypted access key is cached once it
 * has been produced. The MAC is recomputed on every call because it depends on the body. If either
 * value cannot be produced, the body is left unchanged.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {
    private static final String KEY_AK = StringDecoder.decode("");
    private static final String KEY_SK = StringDecoder.decode("");
    private static final String MAC_NAME = StringDecoder.decode("");
    private static final String ENCODING = StringDecoder.decode("");
    /**
     * Volatile so a value set by one thread is seen by the others; it stays null while the service
     * returns an empty key, so later calls try again.
     */
    private static volatile String aesAk;

    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        // Key and text are both turned into bytes with ENCODING, and MAC_NAME names both the key
        // spec and the Mac; an unknown encoding or algorithm throws to the caller.
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        byte[] temp = mac.doFinal(text);
        StringBuilder sb = new StringBuilder();
        String s;
        for (byte aTemp : temp) {
            // 每个字节写入三位十六进制（含前导的1）
            s = Integer.toHexString(0xFF & aTemp | 0x100);
            sb.append(s);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Must run after the signed fields are in the body, since the MAC is computed from them; any
     * values already under the two keys are overwritten.
     */
    public static void SecureVerifyAdHead(JSONObject jsonObject) {
        String aesAk = getAesAk();
        String encryptData = getEncryptData(jsonObject);
        if (!TextUtils.isEmpty(aesAk) && !TextUtils.isEmpty(encryptData))
            try {
                jsonObject.put(KEY_AK, aesAk);
                jsonObject.put(KEY_SK, encryptData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    private static String getAesAk() {
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                if (!TextUtils.isEmpty(ak)) {
                    try {
                        // An encryption failure is printed and leaves aesAk null, so the next call
                        // retries.
                        aesAk = AESUtils.encrypt(ak);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    aesAk = null;
                }
            }

        }
        return aesAk;
    }

    private static String getAk() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        return service.getAk();
    }

    private static String getEncryptData(JSONObject jsonObject) {
        String sk = getSk();
        // Without a secret key no MAC is made, and SecureVerifyAdHead then adds nothing.
        if(TextUtils.isEmpty(sk)){
            return null;
        }
        String signData = getSignData(jsonObject);
        String encryptData = null;
        try {
            encryptData = HmacSHA1Encrypt(sk,signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    private static String getSignData(JSONObject jsonObject) {
        String scenes = jsonObject.optString(StringDecoder.decode(""));
        // Falls back to a second field only when the first is missing or empty; that value is
        // AES-decrypted, and if decryption fails the encrypted text itself is signed.
        if (TextUtils.isEmpty(scenes) && jsonObject.has(StringDecoder.decode(""))) {
            scenes = jsonObject.optString(StringDecoder.decode(""));
            try {
                scenes = AESUtils.decrypt(scenes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Joins fixed separators with three body values; optString gives an empty string and
        // optLong gives 0 for a missing field, so absent fields still yield a string to sign.
        return StringDecoder.decode("") + jsonObject.optString(StringDecoder.decode(""))
                + StringDecoder.decode("") + scenes + StringDecoder.decode("") + jsonObject.optLong(StringDecoder.decode(""));
    }

    private static String getSk() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        return service.getSk();
    }

}
