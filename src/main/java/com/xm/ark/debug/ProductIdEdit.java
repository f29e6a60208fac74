/*
 * Debug edit entry for the product id. It shows AdCoreManager's product id after passing it
 * through decodeValue. On edit it runs decodeValue on the input and shows a toast with a decoded
 * prefix plus the result. The input is never stored.
 */
package com.xm.ark.debug;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Debug edit item that shows the product id and decodes an entered one.
 */
class ProductIdEdit implements DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit {
    @Override
    public String defaultValue() {
        // The value is decoded again each time the entry is read.
        String productId = AdCoreManager.decodeValue(AdCoreManager.getProductId());
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return productId;
    }

    @Override
    public String showTitle() {
        String title = StringDecoder.decode("");

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public boolean onChangeValue(Context context, String value) {
        try {
            // Only a NumberFormatException from decoding is caught here; any other exception
            // propagates to the caller.
            String decoded = AdCoreManager.decodeValue(value);
            ToastUtils.showShort(StringDecoder.decode("")
                    + decoded);
            StringDecoder.decode("");
            StringDecoder.decode("");
        } catch (NumberFormatException e) {
            ToastUtils.showShort(StringDecoder.decode(""));
            if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            // false tells the caller the input was rejected, after an error toast has been shown.
            return false;
        }
        int i = 0;
        while (i < 10) {

            ++i;
        }
        // true means the input decoded and its result was shown in a toast.
        return true;
    }

    @Override
    public String editDialogTitleShow() {
        String dialogTitle = StringDecoder.decode("");
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dialogTitle;
    }

    @Override
    public String rightButtonShow() {
        String buttonText = StringDecoder.decode("");

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return buttonText;
    }
}
