/*
 * Holds a title and value given at construction and hands them to the debug copy-item interface,
 * so one class can show any fixed pair of strings in the debug panel.
 */
package com.xm.ark.debug;

import android.os.Build;

import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * Copyable debug item with a fixed title and value.
 */
class TextDisplay implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
    final String defaultValue;
    final String showTitle;

    /**
     * Both strings are stored as passed, with no null check; showTitle and defaultValue return
     * them unchanged.
     */
    TextDisplay(String defaultValue, String showTitle) {
        this.defaultValue = defaultValue;
        this.showTitle = showTitle;
    }

    @Override
    public String showTitle() {
        String str = this.showTitle;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    @Override
    public String defaultValue() {
        String str = this.defaultValue;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return str;
    }
}
