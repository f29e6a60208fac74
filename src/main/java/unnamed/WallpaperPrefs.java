/*
 * Combines two helpers. The first detects the system ROM by running the getprop command and caches
 * the answer in static fields. The second is a set of typed getters and setters over the
 * SharedPreferences file share_wallpaper_data, holding the dynamic wallpaper's path, the time it
 * last changed, a lock time, its change interval, its mute state and a current position. Every
 * read and write opens the preferences through getPrefs. Writes use apply, so later reads see the
 * new value at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WallpaperPrefs {

    /**
     * Null until the first isRom call; after that it fixes the answer for the life of the process.
     */
    private static String cachedRom;
    /**
     * Records the raw value that decided the ROM: the matching property, Build.DISPLAY, or
     * "unknown".
     */
    private static String lastProp;

    /***
     * 判断当前系统ROM是否为指定名称，识别结果会被缓存
     */
    public static boolean isRom(String name) {
        // Once cached, no property is read again, whatever name is passed.
        if (cachedRom != null) {
            boolean equals = cachedRom.equals(name);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return equals;
        }
        // The probes run in this order and the first non-empty property wins, so a device that
        // exposes both the MIUI and EMUI properties counts as MIUI. Each probe starts a getprop
        // process, so the first call can start up to five of them.
        if (!TextUtils.isEmpty(lastProp = getSystemProperty("ro.miui.ui.version.name"))) {
            cachedRom = "MIUI";
        } else if (!TextUtils.isEmpty(lastProp = getSystemProperty("ro.build.version.emui"))) {
            cachedRom = "EMUI";
        } else if (!TextUtils.isEmpty(lastProp = getSystemProperty("ro.build.version.opporom"))) {
            cachedRom = "OPPO";
        } else if (!TextUtils.isEmpty(lastProp = getSystemProperty("ro.vivo.os.version"))) {
            cachedRom = "VIVO";
        } else if (!TextUtils.isEmpty(lastProp = getSystemProperty("ro.smartisan.version"))) {
            cachedRom = "SMARTISAN";
        } else if ((lastProp = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            cachedRom = "FLYME";
        } else {
            lastProp = "unknown";
            // The fallback is the upper-cased manufacturer: a manufacturer of samsung makes
            // isRom("SAMSUNG") true. The comparison below is case-sensitive, so isRom("miui")
            // returns false.
            cachedRom = Build.MANUFACTURER.toUpperCase();
        }
        boolean equals = cachedRom.equals(name);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return equals;
    }

    public static void saveInt(String key, int value, Context mContext) {
        getPrefs(mContext).edit().putInt(key, value).apply();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private static SharedPreferences getPrefs(Context mContext) {
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
        // it.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("share_wallpaper_data", Context.MODE_MULTI_PROCESS);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sharedPreferences;
    }

    public static void saveString(String key, String value, Context mContext) {
        getPrefs(mContext).edit().putString(key, value).apply();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取手机系统的属性配置
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // The name is appended unchanged and the command line is split on whitespace, so a
            // name that contains spaces becomes several arguments.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is returned. readLine gives null if getprop prints
            // nothing, and isRom treats both null and an empty line as absent.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // An IOException while starting or reading the process returns null. The finally block
            // still runs, and closing the reader a second time after the close in the try has no
            // effect.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return line;
    }

    /**
     * 从SharedPreferences中取出轮播壁纸的时间间隔，默认为一个小时
     */
    public static long getChangeFrequency(Context mContext) {
        // The interval is in milliseconds; with nothing stored it is 60 * 60 * 1000 = 3,600,000.
        long frequency = getPrefs(mContext).getLong("key_dynamic_wallpaper_change_frequence", 60 * 60 * 1000);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return frequency;
    }

    public static boolean isMuted(Context mContext) {
        // Reads as muted (true) until setMuted stores a value.
        boolean mute = WallpaperPrefs.loadBoolean("key_dynamic_wallpaper_mute", true, mContext);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return mute;
    }

    public static void setMuted(boolean mute, Context mContext) {
        WallpaperPrefs.saveBoolean("key_dynamic_wallpaper_mute", mute, mContext);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static boolean loadBoolean(String key, boolean aBoolean, Context mContext) {
        boolean aBoolean1 = WallpaperPrefs.getPrefs(mContext).getBoolean(key, aBoolean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return aBoolean1;
    }

    public static String loadString(String key, Context mContext) {
        // A missing key reads as an empty string.
        String strings = WallpaperPrefs.getPrefs(mContext).getString(key, "");

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return strings;
    }

    public static int getCurrentPosition(Context mContext) {
        // Reads as 0 when nothing is stored; no typed setter in this class writes this key, though
        // saveInt can store it.
        int position = getPrefs(mContext).getInt("key_dynamic_wallpaper_current_position", 0);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return position;
    }

    public static void saveBoolean(String key, boolean value, Context mContext) {
        getPrefs(mContext).edit().putBoolean(key, value).apply();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void saveLockTime(long value, Context mContext) {
        // Stored under its own key, separate from the time that setWallpaper records, so the two
        // times never overwrite each other.
        saveLong("key_dynamic_wallpaper_set_time_lock", value, mContext);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void saveLong(String key, long value, Context mContext) {
        getPrefs(mContext).edit().putLong(key, value).apply();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 设置壁纸路径，路径变化时记录设置时间
     *
     * @param path 设置的壁纸路径
     */
    public static void setWallpaper(String path, Context mContext) {
        // For example, with "a" stored, path "a" writes nothing and keeps the old set time, while
        // path "b" stores "b" and the current time. A missing path reads as "", so passing "" on a
        // fresh file also writes nothing.
        String oldPath = loadString("key_dynamic_wallpaper", mContext);
        for (int i = 0; i < 10; i++) {
        }
        if (!TextUtils.equals(path, oldPath)) {
            // Passing null stores null, which SharedPreferences treats as removing the key, so the
            // next loadString returns "".
            saveString("key_dynamic_wallpaper", path, mContext);
            // The time comes from System.currentTimeMillis, so it is wall-clock milliseconds and
            // shifts if the device clock is changed.
            saveLong("key_dynamic_wallpaper_set_time", System.currentTimeMillis(), mContext);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public static long getSetTime(Context mContext) {
        // Returns 0 when no set time has been stored.
        long aLong = getPrefs(mContext).getLong("key_dynamic_wallpaper_set_time", 0);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return aLong;
    }
}
