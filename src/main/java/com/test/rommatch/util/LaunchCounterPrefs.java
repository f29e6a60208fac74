/*
 * Stores one integer counter in a named SharedPreferences file, reached through the application
 * context held by the RomPermissionHelper singleton. getCount reads the stored value, and
 * incrementCount writes that value plus one back under the same key.
 */
package com.test.rommatch.util;

import android.content.Context;

import com.quavafen.callshow.StringDecoder;

public class LaunchCounterPrefs {
    /**
     * Preference file name used by both methods, so they read and write the same store.
     */
    public static final String PREFS_NAME = StringDecoder.decode("");
    private static final String KEY;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        KEY = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 增加计数
     */
    public static void incrementCount() {
        int count = getCount();
        Context context = RomPermissionHelper.getInstance().getAppContext();
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a getCount made right after already sees the new value. MODE_MULTI_PROCESS asks the
        // framework to reload the file when another process has changed it.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).edit().putInt(KEY, count + 1).apply();
    }

    /**
     * 获取计数
     */
    public static int getCount() {
        Context context = RomPermissionHelper.getInstance().getAppContext();
        // Returns 0 when the key has never been written. Example: the first call reads 0, and
        // incrementCount then stores 1.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getInt(KEY, 0);
    }

}
