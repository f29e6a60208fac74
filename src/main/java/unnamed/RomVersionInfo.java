/*
 * Turns the ROM name that RomDetector reports into a number by keeping only its digits. The number
 * is computed once, on the first getInstance call, and every later call returns that same object.
 */
package unnamed;

import android.content.Context;

import com.test.rommatch.util.RomDetector;

/**
 * Version of the phone's ROM as a number: the digits of its version name ("V3.5.1" is 351); 0 when
 * the name holds none.
 */
public final class RomVersionInfo {

    private static RomVersionInfo instance;

    private final int versionCode;

    private RomVersionInfo() {
        // String.valueOf turns a null name into "null", which has no digits, so the code ends as
        // 0. A name such as "Build 10.0.2" keeps "1002".
        String digits = String.valueOf(RomDetector.getRomName()).replaceAll("[^0-9]", "");
        int code = 0;
        try {
            code = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            // more digits than an int holds: not a version name
        }
        versionCode = code;
    }

    public static synchronized RomVersionInfo getInstance(Context context) {
        if (instance == null) {
            instance = new RomVersionInfo();
        }
        return instance;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
