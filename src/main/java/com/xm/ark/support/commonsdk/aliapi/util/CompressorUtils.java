/*
 * Decodes Base64 text and unzips it to a string.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.util.Base64;

import com.xm.ark.base.utils.FileUtil;

/**
 * 服务端下发的压缩串（Base64 的 gzip）解压为文本；不是压缩串时原样返回
 */
public class CompressorUtils {

    private CompressorUtils() {
    }

    public static String decompress(String compressed) {
        // Null and empty input come back unchanged; a Base64 or unzip failure, or a null unzip
        // result, also returns the input, so plain text passes straight through.
        if (compressed == null || compressed.isEmpty()) {
            return compressed;
        }
        try {
            String text = FileUtil.getUnZipString(Base64.decode(compressed, Base64.DEFAULT));
            return text != null ? text : compressed;
        } catch (Exception e) {
            return compressed;
        }
    }
}
