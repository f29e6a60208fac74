/*
 * Resolves a reward unit text for the current product, keeps it in a static cache, and substitutes
 * it wherever placeholderPattern matches in a string or in a TextView's text. Both replacement
 * methods call getRewardUnit2, so the first non-empty unit found is reused by all later
 * replacements unless cachedRewardUnit is changed from outside. isAdCodeValid separately checks
 * whether the product id is a number in a fixed range.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

public class AdCodeUtils {
    /**
     * Cache for getRewardUnit2; while it is null or empty, each call resolves the unit again.
     */
    public static String cachedRewardUnit;
    /**
     * Used as a regular expression by String.replaceAll, so any regex metacharacters in it keep
     * their regex meaning.
     */
    public static final String placeholderPattern = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Returns the cache when it is non-empty; otherwise it prefers the scene params' reward unit,
     * then a product-specific unit when the product id matches, and else keeps the default
     * assigned below.
     */
    public static String getRewardUnit2() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            String cache = cachedRewardUnit;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cache;
        }
        String productId = AdCoreManager.getProductId();
        String unit = StringDecoder.decode("");
        // A null scene params object, or a null or empty unit from it, moves on to the product id
        // check.
        String rewardUnit = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getRewardUnit() : "";
        if (!TextUtils.isEmpty(rewardUnit)) {
            unit = rewardUnit;
        } else if (StringDecoder.decode("").equals(productId)) {
            unit = StringDecoder.decode("");
        }
        // Once a non-empty unit is stored here, later changes to the scene params or product id
        // are not picked up.
        cachedRewardUnit = unit;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return unit;
    }


    public static boolean isAdCodeValid() {
        int adCodeId;
        try {
            // A null or non-numeric product id makes Integer.valueOf throw NumberFormatException,
            // which returns false.
            adCodeId = Integer.valueOf(AdCoreManager.getProductId());
        } catch (NumberFormatException e) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        boolean b;
        // Inclusive range: 14000 and 14499 give true, 13999 and 14500 give false.
        if (14000 <= adCodeId && adCodeId <= 14499) {
            b = true;
        } else {
            b = false;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return b;
    }

    public static String replacePlaceholders(String content) {
        // Null or empty content is returned as is, and the reward unit is not resolved in that
        // case.
        if (TextUtils.isEmpty(content)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return content;
        }
        // The unit is the replacement string of replaceAll, where '$' and '\' have special
        // meaning.
        String replaced = content.replaceAll(placeholderPattern, getRewardUnit2());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return replaced;
    }

    public static void replaceTextPlaceholders(TextView textView) {
        if (textView == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        CharSequence content = textView.getText();
        // Only text held as a plain String is rewritten; spanned or other CharSequence types are
        // left unchanged.
        if (content instanceof String) {
            String oldContent = (String) content;
            textView.setText(oldContent.replaceAll(placeholderPattern, getRewardUnit2()));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
