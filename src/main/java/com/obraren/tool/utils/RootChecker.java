/*
 * Tracks whether the device is treated as rooted. setRooted stores the given flag, or else the
 * result of checkRoot, which runs a decoded command and compares its first output line with a
 * decoded string; isRooted returns the stored flag.
 */
package com.obraren.tool.utils;

import android.os.Build;

import static com.quavafen.callshow.StringDecoder.decode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RootChecker {

    public static String rootCommand = "";

    private static boolean rooted = false;

    public static boolean isRooted() {
        boolean z = rooted;
        for (int i = 0; i < 10; i++) {
        }
        return z;
    }

    public static boolean checkRoot() {
        try {
            // Only the first output line counts; readLine returns null when there is no output,
            // and null never equals the expected string.
            Process p = Runtime.getRuntime().exec(decode(""));
            InputStreamReader isr = new InputStreamReader(p.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            return decode("").equals(br.readLine());
        } catch (Exception e) {
            e.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
    }

    public static void setRooted(boolean b) {
        // When b is true, the || short-circuit skips running the command.
        rooted = b || checkRoot();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
