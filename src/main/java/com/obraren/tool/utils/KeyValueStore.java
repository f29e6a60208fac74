/*
 * Static facade over one MMKV store, opened in multi-process mode under a decoded id, with typed
 * put and get methods that write to and read from it directly. Getters that take a default return
 * it when the key is absent; the one-argument boolean and long getters fall back to false and 0.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.os.Parcelable;

import static com.quavafen.callshow.StringDecoder.decode;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {

    /**
     * Opened once when the class is loaded; MULTI_PROCESS_MODE lets several processes of the app
     * share this store.
     */
    private static MMKV mmkv = MMKV.mmkvWithID(decode(""), MMKV.MULTI_PROCESS_MODE);

    /**
     * Each put writes straight to the shared store under the key and replaces any earlier value
     * stored there.
     */
    public static void putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        boolean ret = mmkv.decodeBool(key, defValue);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        boolean bool = getBoolean(key, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bool;
    }

    public static void putString(String key, String value) {
        mmkv.encode(key, value);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static String getString(String key, String defValue) {
        String ret = mmkv.decodeString(key, defValue);
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }

    /**
     * The Integer is unboxed to pick MMKV's int overload, so a null value throws
     * NullPointerException.
     */
    public static void putInt(String key, Integer value) {
        mmkv.encode(key, value);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static int getInt(String key, int defValue) {
        int ret = mmkv.decodeInt(key, defValue);
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }

    public static void putLong(String key, long value) {
        mmkv.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static long getLong(String key, long defValue) {
        long ret = mmkv.decodeLong(key, defValue);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    /**
     * An absent key reads as 0.
     */
    public static long getLong(String key) {
        long l = getLong(key, 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return l;
    }

    public static void putDouble(String key, double value) {
        mmkv.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static double getDouble(String key, double defValue) {
        double ret = mmkv.decodeDouble(key, defValue);
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }

    public static void putFloat(String key, float value) {
        mmkv.encode(key, value);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static float getFloat(String key, float defValue) {
        float ret = mmkv.decodeFloat(key, defValue);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return ret;
    }

    /**
     * Stores the object through its Parcelable form; reading it back needs its class.
     */
    public static void putParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Needs the class to rebuild the object and, unlike the other getters, takes no default value.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        T ret = mmkv.decodeParcelable(key, tClass);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }
}
