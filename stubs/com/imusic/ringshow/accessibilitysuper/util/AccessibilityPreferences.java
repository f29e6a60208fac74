// Stand-in for the imusic accessibility-permission SDK (no public artifact): its preference store,
// kept in the app's SharedPreferences file "accessibility_preferences".
package com.imusic.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessibilityPreferences {

    private static AccessibilityPreferences instance;

    private final SharedPreferences preferences;

    private AccessibilityPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("accessibility_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AccessibilityPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AccessibilityPreferences(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
