/*
 * Parses the map returned by the Alipay auth call into plain fields. The constructor copies three
 * top-level entries by key. It then splits the result string on a decoded separator and takes
 * alipayOpenId, userId, authCode and resultCode from pieces that start with known prefixes,
 * optionally stripping bracket characters. The getters return the parsed values, and any value not
 * found stays null.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.util.Map;

import unnamed.StringBuilderHelper;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String alipayOpenId;
    private String userId;
    private String authCode;
    private String resultCode;

    /**
     * A null map returns early and leaves every field null. Otherwise the split below requires the
     * map to contain the result entry.
     */
    public AuthResult(Map<String, String> rawResult, boolean bRemoveBrackets) {
        if (rawResult == null) {
            return;
        }
        // Unknown keys are ignored, and the order of keys does not matter.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                memo = rawResult.get(key);
            }
        }
        String[] resultValue = result.split(StringDecoder.decode(""));
        // Thanks to continue, each piece matches at most one prefix. A later piece with the same
        // prefix overwrites the earlier value.
        for (String value : resultValue) {
            if (value.startsWith(StringDecoder.decode(""))) {
                alipayOpenId = removePrefix(StringDecoder.decode(""), value);
                alipayOpenId = removeBrackets(alipayOpenId, bRemoveBrackets);
                continue;
            }
            if(value.startsWith(StringDecoder.decode(""))){
                userId =removePrefix(StringDecoder.decode(""),value);
                userId = removeBrackets(userId,bRemoveBrackets);
                continue;
            }
            if (value.startsWith(StringDecoder.decode(""))) {
                authCode = removePrefix(StringDecoder.decode(""), value);
                authCode = removeBrackets(authCode, bRemoveBrackets);
                continue;
            }
            if (value.startsWith(StringDecoder.decode(""))) {
                resultCode = removePrefix(StringDecoder.decode(""), value);
                resultCode = removeBrackets(resultCode, bRemoveBrackets);
                continue;
            }
        }
    }

    /**
     * Drops the first prefix.length() characters; every caller has checked startsWith first, so
     * the index is always in range.
     */
    private String removePrefix(String prefix, String value) {
        value = value.substring(prefix.length(), value.length());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * Acts only when the flag is set and the value is non-empty. replaceFirst treats its first
     * argument as a regular expression, so it removes the first match of the decoded opening text
     * anywhere in the value, not only at the start. A value ending in the closing text is then
     * passed to StringBuilderHelper.trimByOffset with offset -1.
     */
    private String removeBrackets(String value, boolean bRemoveBrackets) {
        if (bRemoveBrackets) {
            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith(StringDecoder.decode(""))) {
                    value = value.replaceFirst(StringDecoder.decode(""), "");
                }
                if (value.endsWith(StringDecoder.decode(""))) {
                    value = StringBuilderHelper.trimByOffset(value, -1, 0);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public String getAlipayOpenId() {
        String alipayOpenId = this.alipayOpenId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return alipayOpenId;
    }

    public String getAuthCode() {
        String authCode = this.authCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return authCode;
    }

    public String getMemo() {
        String memo = this.memo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return memo;
    }

    public String getResult() {
        String result = this.result;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public String getResultCode() {
        String resultCode = this.resultCode;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultCode;
    }

    public String getResultStatus() {
        String resultStatus = this.resultStatus;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return resultStatus;
    }


    public String getUserId() {
        String userId = this.userId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return userId;
    }

    /**
     * Appends authCode, resultStatus and memo through the helper, each with an empty suffix, then
     * the raw result string and a decoded closing text.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        StringBuilderHelper.appendWithSuffix(stringBuilder, authCode, "");
        StringBuilderHelper.appendWithSuffix(stringBuilder, resultStatus, "");
        StringBuilderHelper.appendWithSuffix(stringBuilder, memo, "");
        return stringBuilder.append(result).append(StringDecoder.decode("")).toString();
    }
}
