/*
 * Holds only the constant DEFAULT_VALUE of 0 and cannot be instantiated.
 */
package com.rn.io.utils;

/**
 * Day counter of the launch checks; 0 until a day is counted.
 */
public final class DayTracker {

    public static final int DEFAULT_VALUE = 0;

    private DayTracker() {
    }
}
