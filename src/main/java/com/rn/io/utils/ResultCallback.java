/*
 * checkDeviceAsync calls onResult once, on the main thread, with true when the device passed.
 */
package com.rn.io.utils;

/**
 * Answer of an asynchronous device check ({@link ActivityHook#checkDeviceAsync}).
 */
public interface ResultCallback {

    void onResult(boolean passed);
}
