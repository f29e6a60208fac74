/*
 * Wraps one SharedPreferences file opened in private mode. Typed getters return a fixed default
 * when the key is missing or holds a value of another type, and putters write one value each and
 * commit synchronously.
 */
package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * SharedPrefence 工具
 *
 */
public class SharePrefenceUtils {
    /**
     * Set once in the constructor; every method reads or edits this same file.
     */
    private SharedPreferences mSharedPreferences = null;

    public SharePrefenceUtils(Context context, String sp_name) {
        // Instances built with the same name share one underlying preference file; a null context
        // throws here.
        mSharedPreferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        boolean isContains = mSharedPreferences.contains(key);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isContains;
    }

    public boolean getBoolean(String key, boolean defValue) {
        boolean result;
        try {
            // A key stored with another type throws ClassCastException, which falls back to
            // defValue.
            result = mSharedPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            result = defValue;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public boolean getBoolean(String key) {
        boolean result;
        try {
            result = mSharedPreferences.getBoolean(key, false);
        } catch (ClassCastException e) {
            result = false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public float getFloat(String key) {
        float result;
        try {
            // Missing keys and mismatched types both yield 0, so a stored 0 cannot be told apart
            // from absence.
            result = mSharedPreferences.getFloat(key, 0f);
        } catch (ClassCastException e) {
            result = 0f;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public int getInt(String key) {
        int result;
        try {
            result = mSharedPreferences.getInt(key, 0);
        } catch (ClassCastException e) {
            result = 0;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public long getLong(String key) {
        long result;
        try {
            result = mSharedPreferences.getLong(key, 0L);
        } catch (ClassCastException e) {
            result = 0L;
        }
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public String getString(String key) {
        String result;
        try {
            // Missing keys give "", not null.
            result = mSharedPreferences.getString(key, "");
        } catch (ClassCastException e) {
            // another type stored under the same key (hidden keys are all the same empty string)
            result = "";
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        // commit writes to disk on the calling thread and its boolean result is discarded.
        mEditor.commit();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putFloat(key, value);
        mEditor.commit();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putLong(key, value);
        mEditor.commit();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // On Android, a null value removes the key, so a later getString returns "".
        mEditor.putString(key, value);
        mEditor.commit();
        for (int i = 0; i < 10; i++) {
        }
    }

    public boolean remove(String key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        // Returns commit's result: true when the removal was written, including when the key was
        // already absent.
        boolean ret = editor.commit();
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }
}
