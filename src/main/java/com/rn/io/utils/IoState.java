/*
 * A mutable static int that ActivityHook.checkDeviceAsync sets to 0 or 1 from its worker thread.
 */
package com.rn.io.utils;

/**
 * State code of the last device I/O check (0 until a check reports one).
 */
public final class IoState {

    public static int code;

    private IoState() {
    }
}
