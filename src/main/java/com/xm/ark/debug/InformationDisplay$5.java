package com.xm.ark.debug;

import android.os.Build;

import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * Copyable debug item with a fixed title and value.
 */
class InformationDisplay$5 implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
    final String val$defaultValue;
    final String val$showTitle;

    InformationDisplay$5(String str, String str2) {
        this.val$defaultValue = str;
        this.val$showTitle = str2;
    }

    @Override
    public String showTitle() {
        String str = this.val$showTitle;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    @Override
    public String defaultValue() {
        String str = this.val$defaultValue;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return str;
    }
}
