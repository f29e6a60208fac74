/*
 * Pretty-prints JSON text for logging and returns any other text unchanged.
 */
package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具
 */
public class JSONUtils {

    /**
     * 缩进格式化json文本（用于日志），不是json时原样返回
     */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        // The text is trimmed only to find the leading bracket; input that is not JSON comes back
        // untrimmed.
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                // Indents by 4 spaces; text such as "{x" fails to parse and falls through to the
                // original.
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // not json: returned as it is
        }
        return json;
    }
}
