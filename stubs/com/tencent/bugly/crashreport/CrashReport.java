// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport), whose native part
// runs on Android only. initCrashReport installs an uncaught-exception handler that logs each
// crash with the app id and strategy, then hands it on to the handler that was installed before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static class UserStrategy {

        private final Context context;
        private String appChannel;
        private String deviceModel;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public UserStrategy setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
    }

    private static volatile boolean initialized;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        if (initialized) {
            return;
        }
        initialized = true;
        final String channel = strategy != null ? strategy.getAppChannel() : null;
        final String model = strategy != null ? strategy.getDeviceModel() : null;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Log.e(TAG, "crash appId=" + appId + " channel=" + channel + " model=" + model + " thread=" + thread.getName(), ex);
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
        if (isDebug) {
            Log.d(TAG, "initCrashReport appId=" + appId);
        }
    }
}
