// Stand-in for the imusic accessibility-permission SDK (no public artifact): the flags a user sets
// by confirming that a permission is open, kept in the app's SharedPreferences file "permission_prefs".
package com.imusic.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PermissionPrefs {

    private static PermissionPrefs instance;

    private final SharedPreferences preferences;

    private PermissionPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PermissionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionPrefs(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
