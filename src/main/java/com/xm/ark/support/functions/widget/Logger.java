/*
 * Package-private logging entry points for the widget classes. Their tag and message arguments are
 * never read, so callers that build message strings get no visible output.
 */
package com.xm.ark.support.functions.widget;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;

class Logger {

    // Only the debug flag is queried; nothing is printed.
    static void logInfo(String tag, String msg) {
        AdCoreManager.isDebug();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    static void logWarning(String tag, String msg) {
        AdCoreManager.isDebug();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
