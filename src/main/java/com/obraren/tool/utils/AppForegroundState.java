/*
 * Holds one process-wide foreground flag. Volatile makes a write from any thread visible to later
 * reads.
 */
package com.obraren.tool.utils;

/**
 * 应用是否在前台（由 Activity 生命周期计数更新）
 */
public class AppForegroundState {

    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
