/*
 * Debug edit entry for the channel. It shows the current channel name from AdCoreManager. On edit
 * it accepts only text that parses as an int, stores it through PropertyStore under a decoded key,
 * and confirms with a toast.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Debug edit item for the channel (kept in PropertyStore).
 */
class ChannelEdit implements DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit {
    @Override
    public String defaultValue() {
        // The value shown comes from AdCoreManager each time the entry is read.
        String channelName = AdCoreManager.getChannelName();
        int i = 0;
        while (i < 10) {

            ++i;
        }
        return channelName;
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
            // parseInt serves only as a check: non-numeric, empty or null input throws
            // NumberFormatException, which is printed before the method returns false. For
            // example, "1234" passes, while "12a" and "" fail.
            Integer.parseInt(value);
            if (!TextUtils.isEmpty(value)) {
                // Input equal to a decoded marker string is stored as the empty string instead.
                if (StringDecoder.decode("").equals(value)) {
                    value = "";
                }

                PropertyStore.getInstance()
                        .setProperty(StringDecoder.decode(""), value);
                ToastUtils.showShort(StringDecoder.decode(""));
                int i = 0;
                while (i < 10) {

                    ++i;
                }
                // true tells the caller the edit was accepted and saved.
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals(
                "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // This point is reached only after a parse failure, because any input that parses is
        // non-empty and returns true above.
        return false;
    }

    @Override
    public String editDialogTitleShow() {
        // The edit dialog's title is a decoded constant.
        String dialogTitle = StringDecoder.decode("");
        int i = 0;
        while (i < 10) {

            ++i;
        }
        return dialogTitle;
    }

    @Override
    public String rightButtonShow() {
        // The label of the dialog's right button is a decoded constant.
        String buttonText = StringDecoder.decode("");
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return buttonText;
    }
}
