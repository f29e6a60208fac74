/*
 * Static helpers for launch-time device checks. detectRoot records a root flag in RootChecker.
 * checkDeviceAsync reads that flag, together with the build fingerprint, on a worker thread,
 * stores the result in IoState.code and answers on the main thread. detectRoot has to run first,
 * because checkDeviceAsync only reads the flag.
 */
package com.rn.io.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obraren.tool.utils.RootChecker;

import java.io.File;

/**
 * Start-time device checks of the launch flow: root detection, the app-wide activity callbacks, and an
 * asynchronous "device passes" check (not rooted, not an emulator build).
 */
public final class ActivityHook {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private ActivityHook() {
    }

    /** Marks the device rooted when an su binary is present. */
    public static void detectRoot() {
        // Stops at the first su binary found. This method only ever sets the flag to true and
        // never clears it.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                RootChecker.setRooted(true);
                return;
            }
        }
    }

    /** Registers the app's activity callbacks. */
    public static void installHooks(Application.ActivityLifecycleCallbacks callbacks) {
        Application app = com.blankj.utilcode.util.Utils.getApp();
        if (app != null && callbacks != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /** Checks the device off the main thread and answers on the main thread. */
    public static void checkDeviceAsync(ResultCallback callback) {
        new Thread(() -> {
            // The check fails when the device is rooted or when the build fingerprint starts with
            // "generic", as emulator images' fingerprints do.
            boolean passed = !RootChecker.isRooted() && !Build.FINGERPRINT.startsWith("generic");
            // 0 means pass and 1 means fail, and the code is written before the callback is
            // posted.
            IoState.code = passed ? 0 : 1;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(passed));
        }).start();
    }
}
