/*
 * Rewrites a URL's query parameters from a name-to-value map in two passes. Existing non-empty
 * parameters are changed by text replacement on the URL string first. The rest are then appended
 * with a Uri.Builder built from that already-replaced string, so both kinds of change appear in
 * the result.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringBuilderHelper;

public class UrlUtils {

    /**
     * Applies new query parameters to the url.
     * Parameters whose value in the url is empty are appended, the others are replaced by a string
     * replacement on the whole url.
     */
    public static String replaceQueryParams(String url, Map<String, String> newQueryParams) {
        String newUrl = url;
        // Parsed once from the original url, so value lookups see the old values even after newUrl
        // has been rewritten.
        Uri uri = Uri.parse(url);
        Map<String, String> appendQueryParams = new HashMap<>();
        // newQueryParams must not be null, since its entry set is read directly.
        for (Map.Entry<String, String> newParam : newQueryParams.entrySet()) {
            String paramName = newParam.getKey();
            String oldValue = uri.getQueryParameter(paramName);
            // A parameter that is present with an empty value is appended, not replaced, so the
            // result then holds that name twice.
            if (TextUtils.isEmpty(oldValue)) {
                appendQueryParams.put(paramName, newParam.getValue());
            } else {
                //replace by whole url
                String paramValue = newParam.getValue();
                if (!TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(paramName)) {
                    // paramName is put into the pattern as is, so a character such as '.' in a
                    // name acts as regex syntax; the new value is URI-encoded before insertion.
                    newUrl = newUrl.replaceAll(StringDecoder.decode("") + paramName + StringDecoder.decode(""),
                            StringBuilderHelper.newBuilder(paramName).append(StringDecoder.decode("")).append(Uri.encode(paramValue))
                                    .toString());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }
        // HashMap iteration order decides the order in which appended parameters appear.
        if (appendQueryParams.size() > 0) {
            Uri.Builder newUrlBuilder = Uri.parse(newUrl).buildUpon();
            for (Map.Entry<String, String> appendParam : appendQueryParams.entrySet()) {
                newUrlBuilder.appendQueryParameter(appendParam.getKey(), appendParam.getValue());
            }
            newUrl = newUrlBuilder.toString();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return newUrl;
    }

}
