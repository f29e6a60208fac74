/*
 * startCapture asks MediaProjectionManager for the system's screen-capture consent screen and
 * starts it as a new task, and a static flag records that it was shown. Call it only where
 * isCaptureSupported is true, because the manager exists from API 21.
 */
package com.elravo.toolscreen.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

/**
 * 截屏：系统的屏幕录制（MediaProjection）授权
 */
public final class CaptureScreenUtils {

    /**
     * Process-wide and held in memory only: it is false after each process start and becomes true
     * once the screen is launched, whatever the user answers.
     */
    private static boolean captureRequested;

    private CaptureScreenUtils() {
    }

    /** 系统提供屏幕录制（Android 5.0 起） */
    public static boolean isCaptureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** 已向用户弹出过屏幕录制授权 */
    public static boolean isCaptureEnabled() {
        return captureRequested;
    }

    /** 弹出系统的屏幕录制授权 */
    public static void startCapture(Context context) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = manager.createScreenCaptureIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            captureRequested = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
