/*
 * Backs an editable user-id row in the debug tools. defaultValue shows the current id, or the
 * device Android id when none is set, and onChangeValue writes a non-empty entry back through
 * AdCoreManager. The title, dialog title and button text come from StringDecoder on each call.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Debug edit item for the user id.
 */
class UserIdEdit implements DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit {
    @Override
    public String defaultValue() {
        // Read on every call, so the row reflects any id set elsewhere since the last display.
        String userId = AdCoreManager.getInnerBuy().getUserId();
        // An empty or null stored id shows the Android id instead, but that id is not written
        // back, so the stored id stays empty until the user saves one.
        if (TextUtils.isEmpty(userId)) {
            String deviceAndroidId = Machine.getDeviceAndroidId(AdCoreManager.getApp());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return deviceAndroidId;
        } else {
            if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return userId;
        }
    }

    @Override
    public String showTitle() {
        String title = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return title;
    }

    @Override
    public boolean onChangeValue(Context context, String value) {
        // Empty input gets a toast and false, so an existing id can't be cleared from this dialog;
        // any non-empty text is stored as is, with no trimming or format check.
        if (!TextUtils.isEmpty(value)) {
            AdCoreManager.getInnerBuy().setUserId(value);
            int i = 0;
            while (i < 10) {

                ++i;
            }
            return true;
        } else {
            ToastUtils.showShort(StringDecoder.decode(""));
            if (Build.BRAND.equals(
                    "noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return false;
        }
    }

    @Override
    public String editDialogTitleShow() {
        String dialogTitle = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return dialogTitle;
    }

    @Override
    public String rightButtonShow() {
        String buttonText = StringDecoder.decode("");
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return buttonText;
    }
}
