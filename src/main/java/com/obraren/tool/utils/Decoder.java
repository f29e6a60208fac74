/*
 * Wraps android.util.Base64 decoding with NO_WRAP. Malformed input makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.obraren.tool.utils;

import android.util.Base64;

/**
 * 解码工具
 */
public class Decoder {

    /**
     * Base64 文本解码为字节（{@link AesCipher} 的密文格式）
     */
    public static class BytesDecoder {

        public byte[] decode(String src) {
            return Base64.decode(src, Base64.NO_WRAP);
        }
    }
}
