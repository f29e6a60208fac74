/*
 * Gathers device facts for callers: a ROM type number from system properties, a cached WebView
 * user agent, an OS version string, a cached device id and the model name. detectRomType reads
 * properties through getSystemProperty, a reflective lookup that falls back to the given default,
 * on releases after Android 7.1, and reads a properties file under the system root directory on
 * older ones. The user agent and device id are kept in static fields after their first non-empty
 * read, so later calls skip the platform work.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.quavafen.callshow.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 设备信息工具类
 *
 */
public class DeviceInfoUtils {

    /**
     * The property names form four groups of three, plus a key and substring pair; detectRomType
     * maps each group to one ROM number.
     */
    private static final String romKeyA1 = StringDecoder.decode("");

    private static final String romKeyA2 = StringDecoder.decode("");

    private static final String romKeyA3 = StringDecoder.decode("");

    private static final String romKeyB1 = StringDecoder.decode("");

    private static final String romKeyB2 = StringDecoder.decode("");

    private static final String romKeyB3 = StringDecoder.decode("");

    private static final String romTokenKey = StringDecoder.decode("");

    private static final String romTokenValue = StringDecoder.decode("");

    private static final String romKeyC1 = StringDecoder.decode("");

    private static final String romKeyC2 = StringDecoder.decode("");

    private static final String romKeyC3 = StringDecoder.decode("");

    private static final String romKeyD1 = StringDecoder.decode("");

    private static final String romKeyD2 = StringDecoder.decode("");

    private static final String romKeyD3 = StringDecoder.decode("");

    /**
     * 检测手机Rom类型
     *
     * @return Rom类型编号（1、2、3、5、6），默认1
     */
    public static int detectRomType() {
        // os stays 1 unless the legacy file branch finds a match, and it is what gets returned if
        // reading the file throws.
        FileInputStream is = null;
        Properties properties = null;
        int os = 1;
        try {
            // Above N_MR1 the branch returns directly, checking groups in the order C (3), A (2),
            // token or B (5), then D (6). The first group with any non-empty property wins, so a
            // device matching both C and A reports 3.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                if (!TextUtils.isEmpty(getSystemProperty(romKeyC1, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyC2, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyC3, ""))) {
                    return 3;
                } else if (!TextUtils.isEmpty(getSystemProperty(romKeyA1, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyA2, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyA3, ""))) {
                    return 2;
                } else if ((!TextUtils.isEmpty(getSystemProperty(romTokenKey, ""))
                        && getSystemProperty(romTokenKey, "").contains(romTokenValue))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyB1, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyB2, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyB3, ""))) {
                    return 5;
                } else if (!TextUtils.isEmpty(getSystemProperty(romKeyD1, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyD2, ""))
                        || !TextUtils.isEmpty(getSystemProperty(romKeyD3, ""))) {
                    return 6;
                } else {
                    return 1;
                }
            } else {
                is = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
                properties = new Properties();
                properties.load(is);
                if (null != properties.getProperty(romKeyA1)
                        || null != properties.getProperty(romKeyA2)
                        || null != properties.getProperty(romKeyA3)) {
                    os = 2;
                } else if ((null != properties.getProperty(romTokenKey)
                        && properties.getProperty(romTokenKey).contains(romTokenValue))
                        || null != properties.getProperty(romKeyB1)
                        || null != properties.getProperty(romKeyB2)
                        || null != properties.getProperty(romKeyB3)) {
                    os = 5;
                } else if (null != properties.getProperty(romKeyC1)
                        || null != (properties.getProperty(romKeyC2))
                        || null != (properties.getProperty(romKeyC3))) {
                    os = 3;
                } else if (null != properties.getProperty(romKeyD1)
                        || null != (properties.getProperty(romKeyD2))
                        || null != (properties.getProperty(romKeyD3))) {
                    os = 6;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the properties are emptied whether or not detection
            // succeeded.
            try {
                if (is != null) {
                    is.close();
                }
                if (properties != null) {
                    properties.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return os;
    }

    /**
     * Filled by the first successful main-thread call to getUserAgent; it stays null before that.
     */
    private static String cachedUserAgent;

    /**
     * 获取userAgent
     */
    public static String getUserAgent(Context context) {
        if(TextUtils.isEmpty(cachedUserAgent)) {
            // A WebView is created only on the main thread. Off that thread an empty cache is
            // returned unchanged, which is null on the first call.
            if(Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    cachedUserAgent = new WebView(context).getSettings().getUserAgentString();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return cachedUserAgent;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        // isGo becomes true only when the reflective lookup succeeds and the returned name equals
        // the decoded constant, ignoring case. Any failure, including a missing class, leaves it
        // false, and the standard release string is returned.
        boolean isGo = false;
        try {
            Class buildExClass = Class.forName(StringDecoder.decode(""));
            Object osNameObj =
                    buildExClass.getMethod(StringDecoder.decode("")).invoke(buildExClass);

            isGo = StringDecoder.decode("").equalsIgnoreCase(osNameObj.toString());
        } catch(Throwable ignored) {
        }

        if(isGo) {
            return AppHelper.extractMethodName();
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * Empty until a permission-checked read succeeds; a null result from the telephony service
     * leaves later calls repeating the lookup.
     */
    private static String cachedImei = "";

    /**
     * 获取设备id
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context ctx) {
        if(!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }

        // From Android 10 on, the device id is not read at all. An empty string is returned and
        // the cache is not touched.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        // A check result of 0 is PackageManager.PERMISSION_GRANTED. Without the permission the
        // method returns an empty string and caches nothing.
        if(ContextCompat.checkSelfPermission(ctx, StringDecoder.decode("")) == 0) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(""));
            // Android 8 added getImei; older releases use getDeviceId.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cachedImei = tm.getImei();
            } else {
                cachedImei = tm.getDeviceId();
            }
            return cachedImei;
        }

        return "";
    }

    /**
     * 获取手机机型
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Looks up a class and a static method taking two Strings by reflection, then calls it with
     * the key and the default. If any step throws, the default is returned, so callers passing an
     * empty default see an empty result and treat the property as absent.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class c = Class.forName(StringDecoder.decode(""));
            Method m = c.getMethod(StringDecoder.decode(""), new Class[]{String.class, String.class});
            Object o = m.invoke(c, new Object[]{key, defaultValue});
            return (String) (o);
        } catch (Exception e) {
        }
        return defaultValue;
    }

}
