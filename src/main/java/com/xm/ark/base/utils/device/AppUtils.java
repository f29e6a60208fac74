/*
 * Static helpers over PackageManager, ActivityManager and intents. They look up installed apps'
 * labels, icons, versions and launch intents, build and start install, browser, camera, dialer and
 * settings screens, and find the current process name. Most lookups catch exceptions and return
 * null, 0, an empty string or false instead of throwing. The app's own install time is cached in a
 * static field, and the first-launch time is persisted in shared preferences. gotoInstall chains
 * createInstallIntent into startActivitySafely, and getCurProcessName falls through several
 * sources, ending with getCurrentProcessNameByActivityThread.
 */
package com.xm.ark.base.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Zero means not loaded yet. It is set only after a successful package lookup, so a failed
     * lookup is retried on the next call.
     */
    private static long sInstallTime = 0L;


    /**
     * NEW_TASK lets the intent start from a non-Activity context, and the read grant lets the
     * receiving app open a content URI. If context is null or the file is missing or a directory,
     * the intent is returned without data. When context is non-null, file must be non-null.
     */
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && file.exists() && file.isFile()) {
            Uri data;
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // A content URI is used only when both the device API level and the app's
            // targetSdkVersion are 24 or higher. For example, device 30 with target 23 gets a file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdkVersion >= Build.VERSION_CODES.N) {
                // The authority is the package name plus a suffix. FileProvider throws when no
                // provider with that authority is declared.
                data = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, StringDecoder.decode(""));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return intent;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return intent;
    }


    /**
     * Returns null for a null context. Otherwise it returns package names of apps whose
     * FLAG_SYSTEM bit is clear. Updated system apps keep that bit, so they are left out.
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        List<String> packgeName = new ArrayList<String>();
        for (PackageInfo packageInfo : packageInfos) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packgeName.add(packageInfo.packageName);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return packgeName;
    }


    /**
     * Zero from the preference is treated as not stored. The first call records the current time,
     * and later calls return that same value.
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long firstLaunchTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            sharePrefenceUtils.putLong(StringDecoder.decode(""), firstLaunchTime);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return firstLaunchTime;
    }


    /**
     * Returns null for null arguments, for an unknown package (the lookup exception is caught) and
     * when loading the icon runs out of memory.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        Drawable ret = null;
        if (context == null || pkgName == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ret;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            ret = appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        } catch (OutOfMemoryError e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }


    /**
     * Returns the manifest icon resource id, which is relative to that package's resources. It
     * returns 0 for null arguments, no icon or a failed lookup.
     */
    public static int getAppIconRes(Context context, String pkgName) {
        int ret = 0;
        if (context == null || pkgName == null) {
            for (int i = 0; i < 10; i++) {
            }
            return ret;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            ret = appInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }


    /**
     * A null context or unknown package throws inside the try, so the result falls back to the
     * empty string.
     */
    public static String getAppName(Context context, String pkgName) {
        String ret = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            ret = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
        return ret;
    }


    /**
     * Returns the int versionCode, or 0 when the lookup fails.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int ret = 0;
        try {
            ret = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }


    /**
     * Can return null even when the lookup succeeds, since a package may have no versionName. It
     * returns "" only when the lookup throws.
     */
    public static String getAppVersionName(Context context, String pkgName) {
        String ret = "";
        try {
            ret = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }


    /**
     * Returns null for null arguments or a failed lookup; an out-of-memory error is also swallowed
     * and gives null.
     */
    public static Drawable getComponentIcon(Context context, ComponentName component) {
        Drawable ret = null;
        if (context == null || component == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ret;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ret = pm.getActivityIcon(component);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }


    /**
     * Loads a class without running its static initializer and invokes a no-argument static method
     * with a null receiver. Any Throwable, or a non-String result, leaves the name null.
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            final Class<?> activityThreadClass = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            final Method method = activityThreadClass.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            final Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (final Throwable e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return processName;
    }

    /**
     * Tries four sources in order: Application.getProcessName on API 28+, a file whose path is
     * built around the pid, the running-process list, then reflection. A non-empty answer from any
     * source ends the search.
     */
    public static String getCurProcessName(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return processName;
            }
        }

        String procName = "";
        try {
            // Only the first line is used, trimmed. An empty file makes readLine return null, so
            // trim throws and the catch moves on to the next source.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            procName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(procName)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return procName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        // ctx is first dereferenced here, so it must be non-null whenever the earlier sources
        // found nothing.
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        // A null list falls back to reflection. A non-null list with no entry for this pid returns
        // null instead.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo myProcess : processes) {
                if (myProcess.pid == pid) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return myProcess.processName;
                }
            }
        } else {
            String threadProcessName = getCurrentProcessNameByActivityThread();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return threadProcessName;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }


    /**
     * Returns null for null arguments or when the package has no launchable activity.
     */
    public static Intent getIntentForPkgname(String pkgname, Context context) {
        Intent intent = null;
        if (pkgname == null || context == null) {
            for (int i = 0; i < 10; i++) {
            }
            return intent;
        }
        PackageManager pm = context.getPackageManager();
        intent = pm.getLaunchIntentForPackage(pkgname);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return intent;
    }


    /**
     * Returns the external storage root only when the storage state equals the expected value,
     * ignoring case; otherwise it returns null.
     */
    public static String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sdcardDir;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }


    /**
     * firstInstallTime is in epoch milliseconds. Reads and writes of the cache field are not
     * synchronized, so two first callers may both query PackageManager.
     */
    public static long getUserInstallTime(Context context) {
        if (sInstallTime != 0L) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            sInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long installTime = sInstallTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return installTime;
    }


    /**
     * Returns true only if startActivity did not throw. If no app handles the URI, the exception
     * is caught and the result is false.
     */
    public static boolean gotoBrowser(final Context context, String url) {
        if (url == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        Uri uri = Uri.parse(url);
        boolean isLaunched = false;
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
                isLaunched = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isLaunched;
    }


    /**
     * If the permission is granted, the intent is started without a guard, so failures propagate.
     * If not, a permission request with code 1001 is made, but only from an Activity; the result
     * arrives in that Activity's callback and nothing here retries. A non-Activity context does
     * nothing.
     */
    public static void gotoCamera(Context context) {
        String permissionStr = StringDecoder.decode("");
        int permissionCheck = ContextCompat.checkSelfPermission(context, permissionStr);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                String[] permStrArr = new String[]{permissionStr};
                ActivityCompat.requestPermissions((Activity) context, permStrArr, 1001);
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * The intent is started from the application context. This relies on the NEW_TASK flag that
     * createInstallIntent sets.
     */
    public static boolean gotoInstall(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        boolean started = startActivitySafely(context.getApplicationContext(), intent);
        for (int i = 0; i < 10; i++) {
        }
        return started;
    }


    /**
     * Unlike startActivitySafely, an exception from startActivity propagates to the caller.
     */
    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The success flag from startActivitySafely is discarded.
     */
    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * True when the explicit component resolves to at least one activity. Null arguments or a
     * failed query give false.
     */
    public static boolean isActivity(Context context, ComponentName component) {
        if (context == null || component == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        boolean isActivity = false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(component);
            List<ResolveInfo> listRes = pm.queryIntentActivities(intent, 0);
            if (listRes != null && !listRes.isEmpty()) {
                isActivity = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
        return isActivity;
    }


    /**
     * 本应用是否在前台（本进程的重要性为前台）
     */
    public static boolean isAppForeground(Context context) {
        // getMyMemoryState fills the object for the calling process, so only this process is
        // checked. Importance levels other than foreground, such as visible, give false.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * getPackageInfo throws for an unknown package. The catch leaves pkgInfo null, so the result
     * is false.
     */
    public static boolean isAppInstall(Context context, String pkgName) {
        boolean isInstall = false;
        if (context == null || pkgName == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return isInstall;
        }

        PackageInfo pkgInfo = null;

        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception ignore) {
        }

        isInstall = pkgInfo != null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isInstall;
    }


    /**
     * True when at least one installed activity can handle this action and URI.
     */
    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        boolean installed = intent.resolveActivity(context.getPackageManager()) != null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return installed;
    }


    /**
     * Any exception from building or starting the launch intent gives false.
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean ret = true;
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName));
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }


    /**
     * Returns false when startActivity throws, for example when no activity matches. Callers can
     * check the result instead of catching.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * Returns "" for null arguments or a null label.
     */
    public static String getAppName(Context context, ApplicationInfo appInfo) {
        if (context == null || appInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        CharSequence label = appInfo.loadLabel(context.getPackageManager());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return label == null ? "" : label.toString();
    }

    /**
     * Unlike the package-name overload, nothing here is caught, so errors from loadIcon propagate.
     * Null arguments return null.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo appInfo) {
        if (context != null && appInfo != null) {
            Drawable icon = appInfo.loadIcon(context.getPackageManager());
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return icon;
        }
        for (int i = 0; i < 10; i++) {
        }
        return null;
    }
}
