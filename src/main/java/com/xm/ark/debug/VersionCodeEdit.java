/*
 * Backs an editable version-code row in the debug tools. The default is the app version code from
 * the scene-ad module service. A new value is kept only when it parses as an int; it is then
 * written to PropertyStore under a decoded key, and a toast confirms it.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Debug edit item for the app version code (kept in PropertyStore).
 */
class VersionCodeEdit implements DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit {
    @Override
    public String defaultValue() {
        // Concatenating with a string turns the numeric code into text for the edit field; the
        // service is looked up again on every call.
        String versionCode = "" + ModuleService.getService(IModuleSceneAdService.class).getAppVersionCode();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return versionCode;
    }

    @Override
    public String showTitle() {
        String title = StringDecoder.decode("");
        if (Build.BRAND.equals(
                "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return title;
    }

    @Override
    public boolean onChangeValue(Context context, String value) {
        // parseInt runs first, so null, empty or non-numeric text such as "12a" throws
        // NumberFormatException and lands in the catch, returning false; a value outside the int
        // range, like "3000000000", fails the same way.
        try {
            Integer.parseInt(value);
            if (TextUtils.isEmpty(value)) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            } else {
                // The original string is stored, not the parsed number, so "007" or "+7" are saved
                // exactly as typed and "-5" is accepted too.
                PropertyStore.getInstance()
                        .setProperty(StringDecoder.decode(""), value);
                ToastUtils.showShort(StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return false;
        }
    }

    @Override
    public String editDialogTitleShow() {
        String dialogTitle = StringDecoder.decode("");
        int i = 0;
        while (i < 10) {

            ++i;
        }
        return dialogTitle;
    }

    @Override
    public String rightButtonShow() {
        String buttonText = StringDecoder.decode("");
        int i = 0;
        while (i < 10) {

            ++i;
        }
        return buttonText;
    }
}
