/*
 * Collects device, network, display, telephony, identity and location facts through static methods
 * of one class. Several lookups are memoized in static fields (IMEI, MAC, Android id, user-agent
 * strings, tablet flag, location, install time). Once such a field holds a value, later calls
 * return it without asking the system again, for the life of the process. Some paths ask the
 * module service from ModuleService for its debug mode, a switch that disables the Android id, and
 * a pre-init flag. The user-agent getters return null until initUserAgent's background task has
 * stored a value. Missing permissions, null contexts and system exceptions mostly become an empty
 * string, null, false or 0 instead of an exception.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import unnamed.StringBuilderHelper;

/**
 * Holds only static state and methods. The cache fields are read and written without locking, so
 * two threads making a first call at the same moment may both query the system before either
 * stores a result.
 */
public class Machine {

    /**
     * Set to true by the static initializer whatever SDK level the device runs.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT;

    static {
        IS_SDK_ABOVE_KITKAT = true;
    }

    /**
     * Null means no cached answer yet. An empty string counts as a cached answer, so getIMEI
     * returns it without querying again.
     */
    private static String sImei = null;
    /**
     * Written only when a lookup returns non-null. A null result is looked up again on the next
     * call, while an empty string stays cached.
     */
    private static String sMac = null;
    /**
     * Written by the worker task started in initUserAgent. The getters read it without waiting for
     * that task.
     */
    private static String sUserAgentWeb;
    private static String sUserAgentHttp;
    /**
     * Set once the background fetch has been scheduled, not once it finishes, so a fetch that
     * fails is not scheduled again.
     */
    private static boolean sHasGetUA;
    private static boolean sIsTablet;
    /**
     * Marks that sIsTablet already holds a computed answer. Without it, a cached false could not
     * be told apart from "not yet checked".
     */
    private static boolean sCheckTablet;
    /**
     * Two elements, longitude at index 0 and latitude at index 1. getLocation hands this same
     * array object to every caller.
     */
    private static double[] sLocation;
    /**
     * Zero means unknown. A failed lookup stores 0, so the next call tries again.
     */
    private static long sfirstInstallTime;
    /**
     * getAndroidId stores only non-empty ids here, but getDeviceAndroidId stores whatever Settings
     * returns, including null.
     */
    private static String sAndroidId;

    /**
     * Returns null until the task scheduled by initUserAgent has run and succeeded.
     */
    public static String getUserAgentWeb() {
        String userAgentWeb = sUserAgentWeb;
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
            System.out.println("code to eat roast chicken");
        }
        return userAgentWeb;
    }

    public static String getUserAgentHttp() {
        String userAgentHttp = sUserAgentHttp;
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
            System.out.println("code to eat roast chicken");
        }
        return userAgentHttp;
    }

    /**
     * Schedules at most one fetch of both agents on the global worker thread. If either field
     * already holds a value, nothing is scheduled and sHasGetUA stays false.
     */
    public static void initUserAgent(final Context context) {
        if (sHasGetUA) {
            return;
        }

        if (sUserAgentWeb == null && sUserAgentHttp == null) {

            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The HTTP agent comes from a system property and the web agent from
                        // WebSettings. If the second call throws, the HTTP agent is kept, and any
                        // Throwable is printed and swallowed.
                        sUserAgentHttp = System.getProperty(StringDecoder.decode(""));
                        sUserAgentWeb = WebSettings.getDefaultUserAgent(context);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });


            // Set on the calling thread right after scheduling, so a second call made before the
            // task runs does not schedule a duplicate.
            sHasGetUA = true;
        }

    }

    /**
     * Checks sources in a fixed order. First, in debug mode a non-empty id from AndroidIdUtils for
     * the service's product id wins and is not cached. Next comes the cached id, then the disable
     * switch, which yields an empty string. Last comes the system id, which is cached only when
     * non-empty. The cache check comes before the switch, so an id cached earlier is still
     * returned while the switch reports disabled.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service != null) {
            // 是否是测试环境
            if (service.isDebug()) {
                String androidId = AndroidIdUtils.getAndroidId(context, service.getPrdId());

                if (!TextUtils.isEmpty(androidId)) {
                    if ((Math.floorDiv(12, 10) < 0)) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return androidId;
                }
            }
        }

        if (sAndroidId != null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sAndroidId;
        }

        // 渠道关闭安卓 id
        if (service != null && service.isDisableAndroidId()) {
            for (int i = 0; i < 10; i++) { }
            return "";
        }

        // getDeviceAndroidId repeats the cache and switch checks and writes sAndroidId itself, so
        // the check below mainly matters for an empty result.
        String deviceAndroidId = getDeviceAndroidId(context);

        if (!TextUtils.isEmpty(deviceAndroidId)) {
            sAndroidId = deviceAndroidId;
        }
        for (int i = 0; i < 10; i++) { }
        return deviceAndroidId;
    }

    /**
     * Reads a Settings.Secure value under a key from StringDecoder. It returns the cached id first
     * and returns an empty string when the service disables the id. The read result is stored in
     * the cache even when it is null. With a null context it returns null and leaves the cache
     * unchanged.
     */
    public static String getDeviceAndroidId(Context context) {

        if (sAndroidId != null) {
            if ((Math.floorDiv(12, 10) < 0)) {
                System.out.println("no, I am going to eat launch");
            }
            return sAndroidId;
        }

        // 渠道关闭安卓 id
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service != null && service.isDisableAndroidId()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }

        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.decode(""));
            sAndroidId = androidId;
        }
        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return androidId;
    }


    /**
     * Maps the active connection to a label, each label coming from StringDecoder. There is one
     * label for Wi-Fi, one for GPRS/EDGE and one for the UMTS/CDMA/EVDO/HSPA group. LTE has its
     * own label, other mobile subtypes share a default label, and any other connection type gets a
     * last one. For example, a mobile connection with subtype NETWORK_TYPE_LTE takes the LTE
     * label, while a subtype not listed here, such as NETWORK_TYPE_NR, falls to the default label.
     */
    public static String buildNetworkState(Context context) {

        String networkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // No active network yields an empty string. Any exception, for example from a null
            // context, also leaves networkType empty.
            if (activeNetInfo == null) {
                if (Build.BRAND.equals("") && (System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
                    System.out.println("code to eat roast chicken");
                }
                return "";
            }
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = StringDecoder.decode("");
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                switch (activeNetInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = StringDecoder.decode("");
                        break;
                    default:
                        networkType = StringDecoder.decode("");
                        break;
                }

            } else {
                networkType = StringDecoder.decode("");
            }
        } catch (Exception e) {
        }
        if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
            System.out.println("i am a java");
        }
        return networkType;
    }


    /**
     * True only when an active network exists and reports itself connected. A null context, a
     * missing service or an exception gives false.
     */
    public static boolean isNetworkOK(Context context) {
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    result = (info != null && info.isConnected());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < 10; i++) { }
        return result;
    }

    /**
     * Requires all three conditions at once: an active network, connected, and of type TYPE_WIFI.
     * A connected mobile network gives false.
     */
    public static boolean isWifiEnable(Context context) {
        boolean result = false;
        if (context != null) {
            try {
                final ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(""));
                if (conn != null) {
                    final NetworkInfo info = conn.getActiveNetworkInfo();
                    result = (info != null && info.isConnected() && ConnectivityManager.TYPE_WIFI == info.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }

    /**
     * Not guarded: a null context or a null WindowManager throws instead of returning a default.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
        {
            System.out.println("code to eat roast chicken");
        }
        return width;
    }

    /**
     * Same metrics lookup as getDisplayWidth, and it also throws on a null context.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        if ((Math.floorDiv(12, 10) < 0))
        {
            System.out.println("no, I am going to eat launch");
        }
        return height;
    }



    /**
     * Joins the width and height in pixels with a separator from StringDecoder, width first.
     * StringBuilderHelper.createBuilder is given the width as its starting value. A 1080 by 2340
     * screen gives 1080, the separator, then 2340.
     */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String display = StringBuilderHelper.createBuilder(width).append(StringDecoder.decode("")).append(height).toString();
        for (int i = 0; i < 10; i++) { }
        return display;
    }

    /*
     * 获取 SIM 卡运营商代码
     */
    public static String getCnUser(Context context) {
        // A fallback from StringDecoder, replaced by getSimOperator only when the context is
        // non-null. Any Throwable keeps whatever value was reached.
        String cnUser = StringDecoder.decode("");
        try {
            TelephonyManager tm = null;
            if (context != null) {
                tm = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(""));
                cnUser = tm.getSimOperator();
            }
        } catch (Throwable e) {
        }
        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return cnUser;
    }

    /**
     * Returns a cached value first, even an empty one. Otherwise the result depends on the SDK
     * level, the service's pre-init flag and a runtime permission check. The read uses getImei on
     * API 26 and above and getDeviceId below that.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if (sImei != null) {
            if (!TextUtils.isEmpty(sImei)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            String cachedImei = sImei;
            if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
                System.out.println("i am a java");
            }
            return cachedImei;
        }

        String imei = null;
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

        // android 10 此权限不给app应用使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            imei = "";
        } else if (!service.isOnlyPreInit()) {
            if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTm = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = mTm.getImei();
                } else {
                    imei = mTm.getDeviceId();
                }

                if (imei == null) {
                    sImei = "";
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Stores whatever was resolved. The permission-denied and pre-init branches leave imei
        // null, so the cache stays empty and those cases are queried again on the next call.
        sImei = imei;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return imei;
    }

    /**
     * Same as userA with true as the starting value.
     */
    public static boolean singularUserA() {
        boolean result = userA(true);
        if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
            System.out.println("i am a java");
        }
        return result;
    }
    /**
     * Splits users into two groups by the parity of the last character's code in the Android id
     * from NetSeverUtils. An odd code keeps the argument and an even code flips it. For example,
     * with singular true, an id ending in '7' (code 55) gives true, an id ending in 'a' (code 97)
     * gives true, and one ending in '0' (code 48) gives false.
     */
    public static boolean userA(boolean singular) {
        boolean result = singular;
        String androidId = "";
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        if (application != null) {
            androidId = NetSeverUtils.getAndroidId(application);
        }
        // A null application or an empty id gives false whatever the argument is.
        if (TextUtils.isEmpty(androidId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        int lastint = androidId.charAt(androidId.length() - 1) % 2;
        if (lastint != 1) {
            result = !result;
        }
        if ((StringBuilderHelper.compareStrings("", "") < (Build.VERSION.SDK_INT)))
        {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Not cached: each call checks a permission named by StringDecoder. If granted, it reads
     * getSubscriberId; otherwise it returns a fallback from StringDecoder.
     */
    public static String getIMSI(Context context) {

        if (ContextCompat.checkSelfPermission(context,
            StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTm = (TelephonyManager) context
                .getSystemService(StringDecoder.decode(""));

            String imsi = mTm.getSubscriberId();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return imsi;
        }

        String imsi = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) { }
        return imsi;
    }


    /**
     * Picks a strategy by SDK level. Below API 23 it reads WifiInfo. At API 23 only (below N) it
     * takes the first output line of an external command. From API 24 it reads the hardware
     * address of a named network interface. For example, on API 24 getMacFromHardware runs, and
     * its empty-string failure result is cached because it is not null.
     */
    public static String getMac(Context context) {

        final int targerVersion = Build.VERSION_CODES.M;

        String mac = null;
        if (sMac != null) {
            if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
                System.out.println("i am a java");
            }
            return sMac;
        }
        if (Build.VERSION.SDK_INT < targerVersion) {
            // android 6.0 以下版本
            mac = getMacDefault(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // android 6.0 版本
            mac = getMacAddress();
        } else {
            // android 7.0 及以上版本
            mac = getMacFromHardware();
        }
        if (null != mac) {
            sMac = mac;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mac;
    }

    /**
     * android 6.0 以下版本 Mac
     */
    private static String getMacDefault(Context context) {
        String mac = "";
        // A null context gives an empty string, but a missing WifiInfo below gives null. This
        // difference decides whether getMac caches the result.
        if (context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext()
            .getSystemService(StringDecoder.decode(""));
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Upper-cases with an English locale so letters do not change under locale-specific
            // case rules such as Turkish dotted and dotless i.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return mac;
    }

    /**
     * android 7.0 及以上版本 Mac
     */
    private static String getMacFromHardware() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            // 枚举结束时 nextElement 会抛出异常，由下方 catch 处理
            while (true) {
                NetworkInterface nif = all.nextElement();
                if (nif == null) {
                    break;
                }
                if (nif.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return "";
                    }

                    // Formats each byte with a pattern from StringDecoder, appends them in order,
                    // then drops the final character of the joined text.
                    StringBuilder res1 = new StringBuilder();
                    for (Byte b : macBytes) {
                        res1.append(String.format(StringDecoder.decode(""), b));
                    }
                    if (!TextUtils.isEmpty(res1)) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    String mac = res1.toString();
                    for (int i = 0; i < 10; i++) { }
                    return mac;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return "";
    }

    /**
     * android 6.0 获取 Mac 地址，取命令输出的第一行
     */
    private static String getMacAddress() {

        String macStr = null;
        LineNumberReader lnr = null;
        InputStreamReader ir = null;
        try {
            Process p = Runtime.getRuntime()
                .exec(StringDecoder.decode(""));
            ir = new InputStreamReader(p.getInputStream());
            lnr = new LineNumberReader(ir);
            String line = "";
            // line starts as an empty string so the loop runs at least once; readLine returning
            // null ends it.
            while (null != line) {
                line = lnr.readLine();
                if (null != line) {
                    macStr = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) { }
        return macStr;
    }

    /**
     * Compares the trimmed Build.MANUFACTURER, ignoring case, against two names from
     * StringDecoder. A null manufacturer is replaced with another StringDecoder value first.
     */
    public static boolean isHwPhone() {
        boolean result = StringDecoder.decode("").equalsIgnoreCase((Build.MANUFACTURER == null) ? StringDecoder.decode("") : Build.MANUFACTURER.trim())
            || StringDecoder.decode("").equalsIgnoreCase((Build.MANUFACTURER == null) ? StringDecoder.decode("") : Build.MANUFACTURER.trim());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Reads the setting only on a matching manufacturer. A missing setting gives false, and only a
     * value of exactly 1 counts as on, so 0 or 2 both give false.
     */
    public static boolean isOpenHwShare(Context context) {

        if (isHwPhone() == false) {
            if ((Math.floorDiv(12, 10) < 0))
            {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        int value;
        try {

            value = Settings.Global.getInt(context.getContentResolver(),
                StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            if (Build.BRAND.equals("") && (System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
            {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return (1 == value);
    }

    // 获取 CPU 核数
    public static int getNumberOfCPUCores() {
        int result = Runtime.getRuntime().availableProcessors();
        if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
        {
            System.out.println("i am a java");
        }
        return result;
    }


    /**
     * Looks up this app's uid and package name, then asks AppOpsManager for an operation named by
     * StringDecoder. Only MODE_ALLOWED counts, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
     * give false. Any exception also gives false.
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        int mode;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
            appOpsManager
                .checkOpNoThrow(StringDecoder.decode(""),
                    applicationInfo.uid, applicationInfo.packageName);
            mode = appOpsManager
                .checkOpNoThrow(StringDecoder.decode(""),
                    applicationInfo.uid, applicationInfo.packageName);

        } catch (Exception e) {
            e.printStackTrace();
            if ((Build.BRAND.equals("")) && (System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
                System.out.println("code to eat roast chicken");
            return false;
        }
        boolean result = (mode == AppOpsManager.MODE_ALLOWED);
        if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Returns PackageInfo.firstInstallTime in milliseconds since the epoch, cached only when
     * positive. If the package lookup fails, 0 is stored and the next call retries.
     */
    public static long getInstallTime(Context context) {

        long result = 0;

        if (sfirstInstallTime > 0) {
            if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
                System.out.println("i am a java");
            }
            return sfirstInstallTime;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context
                .getPackageName(), 0);

            result = packInfo.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sfirstInstallTime = result;
        for (int i = 0; i < 10; i++) { }
        return result;
    }

    /**
     * A missing setting defaults to 0, and any non-zero value counts as enabled.
     */
    public static boolean isOpenUsbDebug(Context context) {
        boolean bOpenUsb = 0 != Settings.Secure.getInt(context.getContentResolver(),
            StringDecoder.decode(""), 0);
        if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
        {
            System.out.println("i am a java");
        }
        return bOpenUsb;

    }

    /**
     * Same rule as isOpenUsbDebug with another key: absent means 0, and non-zero means on.
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        boolean flag = 0 != Settings.Secure.getInt(context.getContentResolver(),
            StringDecoder.decode(""), 0);
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
        {
            System.out.println("code to eat roast chicken");
        }
        return flag;
    }


    /**
     * Computed once per process, so a later configuration change does not alter the answer.
     */
    public static boolean isTablet(Context context) {
        if (sCheckTablet) {
            boolean isTablet = sIsTablet;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return isTablet;
        }
        sCheckTablet = true;
        sIsTablet = isPad(context);
        boolean isTablet = sIsTablet;
        if ((Build.BRAND.equals("")) && (System.currentTimeMillis() < (Build.VERSION.SDK_INT)))
            System.out.println("code to eat roast chicken");
        return isTablet;
    }

    /**
     * Keeps only the screen-size bits of screenLayout. SIZE_LARGE (3) and SIZE_XLARGE (4) give
     * true, while SIZE_NORMAL (2) gives false.
     */
    private static boolean isPad(Context context) {
        boolean result = (context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Below API 23 no permission check is made; from API 23 either of two permissions from
     * StringDecoder is enough. The location service must also be open. Among enabled providers it
     * keeps the last known fix with the smallest accuracy radius, so a 25 m gps fix beats a 40 m
     * network fix.
     */
    public static double[] getLocation(Context context) {

        if (sLocation != null) {
            double[] cachedLocation = sLocation;
            for (int i = 0; i < 10; i++) { }
            return cachedLocation;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ((ContextCompat.checkSelfPermission(context,
            StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) || ContextCompat
            .checkSelfPermission(
                context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            Location bestLocation = null;

            if (isLocationServiceOpen(context) == false) {
                if ((Math.floorDiv(12, 10) < 0)) {
                    System.out.println("no, I am going to eat launch");
                }
                return null;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
            List<String> providers = locationManager.getProviders(true);
            // getProviders(true) lists only enabled providers, and providers with no last known
            // fix are skipped.
            for (String provider : providers) {

                Location location = locationManager.getLastKnownLocation(provider);

                if (location == null) {
                    continue;
                }

                if (bestLocation == null) {
                    bestLocation = location;
                } else {
                    if (location.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = location;
                    }
                }
            }

            if (bestLocation != null) {
                // Longitude goes first and latitude second; callers rely on this order.
                double[] location = new double[2];
                location[0] = bestLocation.getLongitude();
                location[1] = bestLocation.getLatitude();
                sLocation = location;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return location;
            }

        } else {
            if (67108864L > System.currentTimeMillis())
            {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        // No provider had a fix, so nothing is cached and the next call searches again.
        for (int i = 0; i < 10; i++) { }
        return null;
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    private static boolean isLocationServiceOpen(Context context) {
        LocationManager locationManager
            = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        // getProviders 只是获取设备支持的定位方式，并不是是否开启的意思。
        boolean gps = locationManager
            .isProviderEnabled(StringDecoder.decode(""));
        boolean network = locationManager
            .isProviderEnabled(StringDecoder.decode(""));
        boolean result = gps || network;
        for (int i = 0; i < 10; i++) { }
        return result;
    }

    /**
     * Prefers the lower-cased system language paired with the SIM country, both put into a pattern
     * from StringDecoder. For example, language "en" with SIM country "US" passes "en" and "us" to
     * the format. Without a SIM country it uses the locale's own country instead, and any
     * Throwable from telephony is swallowed.
     */
    public static String language(Context context) {
        Locale locale = Locale.getDefault();
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                result = tm.getSimCountryIso();
                if (result != null && !result.equals("")) {
                    result = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                        result.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        // 取不到 SIM 国家码时使用系统语言与地区
        if (result == null || result.equals("")) {
            result = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                locale.getCountry().toLowerCase());
        }
        if (result == null) {
            result = StringDecoder.decode("");
        }
        if ((System.currentTimeMillis() < (Build.VERSION.SDK_INT))) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Uses the SIM country as returned, otherwise the default locale's country lower-cased. That
     * country may itself be empty, so an empty string can come back.
     */
    public static String local(Context context) {
        String countryIso = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                countryIso = tm.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (countryIso == null || countryIso.equals("")) {
            countryIso = Locale.getDefault().getCountry().toLowerCase();
        }
        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return countryIso;
    }


}
