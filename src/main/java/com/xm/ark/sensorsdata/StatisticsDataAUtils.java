/*
 * Static helpers for analytics properties. They normalise the device manufacturer against a fixed
 * list of three names, merge or copy keys between JSONObjects, and pick one of two ints based on a
 * selector. The JSON helpers change the properties object passed in and swallow every exception,
 * so a failure part-way leaves it partly updated.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StatisticsDataAUtils {
    public static final int NONE = 0;

    /**
     * Three decoded names are matched case-insensitively; on a match, the list's spelling is what
     * getKnownManufacturer returns.
     */
    private static final List<String> KNOWN_MANUFACTURERS = new ArrayList<String>() {{
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
    }};

    public static String getKnownManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null Build.MANUFACTURER is replaced by a decoded default before matching.
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }

        try {
            if (!TextUtils.isEmpty(manufacturer)) {
                for (String man : KNOWN_MANUFACTURERS) {
                    if (man.equalsIgnoreCase(manufacturer)) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // Returning the list entry rather than the device string fixes the case.
                        // For example, a device that reports a listed name in upper case gets the
                        // list's spelling back.
                        return man;
                    }
                }
            }
        } catch (Exception ex) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Unmatched names come back trimmed but otherwise unchanged.
        return manufacturer;
    }

    /**
     * 解析下要合并的json
     */
    public static void mergeJson(JSONObject filterJsonObject, JSONObject properties) {
        // Any exception, including one from a null argument, silently stops merging, and the keys
        // already processed stay applied.
        try {
            Iterator iteratorObject = filterJsonObject.keys();
            while (iteratorObject.hasNext()) {
                String key = (String) iteratorObject.next();
                // For each filter key, this loop removes at most one properties key that equals it
                // ignoring case. The filter value is then put under the filter's spelling, so
                // {"City":"A"} merged with {"city":"B"} becomes {"city":"B"}.
                Iterator iterator = properties.keys();
                while (iterator.hasNext()) {
                    String key2 = (String) iterator.next();
                    // Empty filter keys never remove anything but are still put below.
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(key2.toLowerCase())) {
                        //从属性中把旧的属性移除
                        properties.remove(key2);
                        // Ending the loop right after remove avoids advancing an iterator whose
                        // underlying map has just changed.
                        break;
                    }
                }

                properties.put(key, filterJsonObject.get(key));
            }
        } catch (Exception e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns c when a is 0 or 2 and b for every other a; for example, (2, 5, 9) gives 9 and (1,
     * 5, 9) gives 5.
     */
    public static int chooseValue(int a, int b, int c) {
        int result = a == 0 || a == 2 ? c : b;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * Copies every filter key into properties and overwrites only keys with the same spelling.
     * Unlike mergeJson, it leaves keys that differ only in case alongside the new ones.
     */
    public static void copyJson(JSONObject filterJsonObject, JSONObject properties) {
        // A null filter is a no-op. A null properties leads to an exception inside the try, which
        // is swallowed.
        if (filterJsonObject == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        try {
            Iterator iteratorObject = filterJsonObject.keys();
            while (iteratorObject.hasNext()) {
                String key = (String) iteratorObject.next();
                properties.put(key, filterJsonObject.get(key));
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Mirror of chooseValue: returns b when a is 0 or 2 and c otherwise, so (0, 5, 9) gives 5 and
     * (3, 5, 9) gives 9.
     */
    public static int selectAlternateValue(int a, int b, int c) {
        int result = a == 0 || a == 2 ? b : c;
        for (int i = 0; i < 10; i++) {}
        return result;
    }
}
