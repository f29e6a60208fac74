/*
 * Detects the device's ROM once and caches the result. matchesRom reads several system properties
 * in a fixed order and takes the first non-empty one as the ROM name with its matching key. It
 * falls back to Build.DISPLAY and then to the upper-case manufacturer. Later calls compare against
 * the cached key without reading again, and getRomName triggers the same detection when nothing is
 * cached.
 */
package com.test.rommatch.util;

import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 各种ROM
 */
public class RomDetector {

    /**
     * Null until the first matchesRom call sets it together with cachedMatchedKey.
     */
    private static String cachedRomName;
    /**
     * Null means detection has not run; once set, it never changes.
     */
    private static String cachedMatchedKey;

    public static final String romKeyPrimary = StringDecoder.decode("");
    public static final String romKeySecondary = StringDecoder.decode("");
    public static final String romKeyFallback = StringDecoder.decode("");
    public static final String romKeyTertiary = StringDecoder.decode("");
    public static final String romKeyQuaternary = StringDecoder.decode("");
    public static final String romKeyQuinary = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
    }

    private static final String romPropKeyA = StringDecoder.decode("");
    private static final String romPropKeyB = StringDecoder.decode("");
    private static final String romPropKeyC = StringDecoder.decode("");
    private static final String romPropKeyD = StringDecoder.decode("");
    private static final String romPropKeyE = StringDecoder.decode("");

    public static boolean matchesRom(String rom) {
        // Cached path. Example: after detection picked romKeySecondary,
        // matchesRom(romKeySecondary) is true and every other key gives false.
        if (cachedMatchedKey != null) {
            return cachedMatchedKey.equals(rom);
        }
        // Checks property A, then B, then C, then E before D. The first non-empty value decides
        // both the name and the key.
        cachedRomName = readSystemProperty(romPropKeyA);
        if (!TextUtils.isEmpty(cachedRomName)) {
            cachedMatchedKey = romKeyPrimary;
        } else {
            cachedRomName = readSystemProperty(romPropKeyB);
            if (!TextUtils.isEmpty(cachedRomName)) {
                cachedMatchedKey = romKeySecondary;
            } else {
                cachedRomName = readSystemProperty(romPropKeyC);
                if (!TextUtils.isEmpty(cachedRomName)) {
                    cachedMatchedKey = romKeyTertiary;
                } else {
                    cachedRomName = readSystemProperty(romPropKeyE);
                    if (!TextUtils.isEmpty(cachedRomName)) {
                        cachedMatchedKey = romKeyQuinary;
                    } else {
                        cachedRomName = readSystemProperty(romPropKeyD);
                        if (!TextUtils.isEmpty(cachedRomName)) {
                            cachedMatchedKey = romKeyQuaternary;
                        } else {
                            // Build.DISPLAY is upper-cased before the containment test, so its
                            // case does not matter.
                            cachedRomName = Build.DISPLAY;
                            if (cachedRomName.toUpperCase().contains(romKeyFallback)) {
                                cachedMatchedKey = romKeyFallback;
                            } else {
                                // Last resort: the name becomes a decoded constant and the key
                                // becomes the upper-case manufacturer.
                                cachedRomName = StringDecoder.decode("");
                                cachedMatchedKey = Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        return cachedMatchedKey.equals(rom);
    }

    public static boolean isOreoOrLaterRom() {
        // Compares the cached name, not the key, with a decoded constant; SDK 26 is Android 8.0.
        return StringDecoder.decode("").equals(getRomName()) && Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isQOrLaterRom() {
        // Same name test, with SDK 29 (Android 10) or higher.
        return StringDecoder.decode("").equals(getRomName()) && Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isPrimaryRom() {
        return matchesRom(romKeyPrimary);
    }

    public static boolean isSecondaryRom() {
        return matchesRom(romKeySecondary);
    }

    public static boolean isTertiaryRom() {
        return matchesRom(romKeyTertiary);
    }

    public static boolean isQuinaryRom() {
        return matchesRom(romKeyQuinary);
    }

    public static String getRomName() {
        if (cachedRomName == null) {
            // Called only to fill the cache; its boolean result is discarded.
            matchesRom("");
        }
        return cachedRomName;
    }

    public static String readSystemProperty(String propName) {
        BufferedReader reader = null;
        try {
            // Runs a command made of a decoded prefix and the property name, and returns the first
            // line of its output. The result is null when there is no output.
            Process p = Runtime.getRuntime().exec(StringDecoder.decode("") + propName);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            // On success the reader is already closed; closing a BufferedReader again has no
            // effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
