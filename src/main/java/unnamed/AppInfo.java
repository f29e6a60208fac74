/*
 * Looks up an installed app's icon and display label through PackageManager by package name, and
 * returns null instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 应用信息
 */
@SuppressLint("NewApi")
public final class AppInfo {

    /**
     * 根据包名获取图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // A null context or package name returns null without touching PackageManager.
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据包名获取应用名
     */
    public static String getAppLabel(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence; a label that is not a String fails the
            // cast, and the catch below turns that into a null return as well.
            return (String) pm.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
