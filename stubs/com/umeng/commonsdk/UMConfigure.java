// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK): the served AAR's classes fail
// JVM bytecode verification (VerifyError "Expecting a stackmap frame"), so they can't load under
// Robolectric. Keeps what the app hands over; no analytics is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static String pushSecret;
    private static int deviceType;
    private static boolean preInited;
    private static boolean inited;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInited = true;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
