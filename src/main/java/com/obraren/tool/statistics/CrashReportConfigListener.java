/*
 * Turns crash reporting on or off from a boolean in the app's default shared preferences, and
 * follows later changes to that flag. initialize creates the listener, registers it with those
 * preferences and reads the flag once. When the flag is on, showCrashNotification puts the
 * CrashHandler singleton into notification mode, gives it a Bundle of icon and string resource
 * ids, then initialises it and handles reports. onSharedPreferenceChanged runs the same set-up
 * when the flag turns on and restores the default handler when it turns off. It relies on the
 * context and preferences fields that initialize sets.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.statistics.internal.crashreport.CrashHandler;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 根据sharedpreference更新崩溃配置信息，包括是否开启，通知栏文案
 */
public class CrashReportConfigListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These are Bundle keys for the resource ids that showCrashNotification passes to
     * CrashHandler.setConfig, except KEY_FIRST_RUN_TAG, which serves as the log tag.
     */
    public static final String KEY_FIRST_RUN_TAG = StringDecoder.decode("");
    public static final String KEY_ICON_SMALL = StringDecoder.decode("");
    public static final String KEY_TICKER_TEXT = StringDecoder.decode("");
    public static final String KEY_TITLE = StringDecoder.decode("");
    public static final String KEY_TEXT = StringDecoder.decode("");
    public static final String KEY_ICON_LARGE = StringDecoder.decode("");
    public static final String KEY_DIALOG_TITLE = StringDecoder.decode("");
    public static final String KEY_DIALOG_TEXT = StringDecoder.decode("");

    /**
     * Only initialize sets this; showCrashNotification needs it for the package name and the
     * application context.
     */
    private Context context = null;
    SharedPreferences preferences = null;
    /**
     * Key of the on/off flag: initialize reads it, and onSharedPreferenceChanged compares incoming
     * keys against it.
     */
    private static final String ENABLED_PREF_KEY;
    // the preferences hold their listeners weakly: this keeps the registered one alive
    private static CrashReportConfigListener registered;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        ENABLED_PREF_KEY = StringDecoder.decode("");
    }

    /**
     * Each call creates and registers another listener, and only the latest one is kept in
     * registered.
     */
    public static void initialize(Context context) {
        CrashReportConfigListener listener = new CrashReportConfigListener();
        listener.context = context;
        listener.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        listener.preferences.registerOnSharedPreferenceChangeListener(listener);
        registered = listener;
        // Starts false, so if getBoolean throws (a non-boolean value stored under the key)
        // reporting stays off; an absent key reads as true.
        boolean crashEnabled = false;
        try {
            crashEnabled = listener.preferences.getBoolean(ENABLED_PREF_KEY, true);
        } catch (Exception e) {
        }
        // When the flag is off, this path only logs the package name; no handler is installed or
        // removed here.
        if (crashEnabled) {
            listener.showCrashNotification();
        } else {
            CrashLogger.debug(KEY_FIRST_RUN_TAG, StringDecoder.decode("")
                    + listener.context.getPackageName() + StringDecoder.decode(""));
        }
        if (67108864L  > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Runs from initialize and again each time the flag changes to true, so the mode, config, init
     * and handleReports steps repeat on each call.
     */
    private void showCrashNotification() {
        CrashLogger.debug(KEY_FIRST_RUN_TAG, StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode(""));
        CrashHandler crashHandler = CrashHandler.getInstance();
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode(""));
        String part = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis()  < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        Uri.parse(builder.append(part).append(StringDecoder.decode("")).toString());
        if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        synchronized (crashHandler) {
            if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
        }
        ReportingInteractionMode interactionMode = ReportingInteractionMode.NOTIFICATION; // 默认是notification模式
        if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        // The mode and the config Bundle are applied before init, and handleReports comes last.
        crashHandler.setReportingMode(interactionMode);
        Bundle bundle = new Bundle();
        // Every value is a resource id, not text: system drawables for the two icons and the app's
        // R.string entries for ticker, title, text and dialog.
        bundle.putInt(KEY_ICON_SMALL, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_TEXT, R.string.crash_notif_text);
        bundle.putInt(KEY_ICON_LARGE, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        if (67108864L  > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        crashHandler.setConfig(bundle); // 设置界面文案、icon
        // getApplicationContext gives the process-wide context, whatever kind of Context
        // initialize received.
        crashHandler.init(context.getApplicationContext());
        crashHandler.handleReports();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored; the constant is the receiver of equals, so a null key
        // does not throw.
        if (ENABLED_PREF_KEY.equals(key)) {
            // Uses the same default as initialize: false if the read throws, true if the key is
            // absent.
            Boolean crashEnabled = false;
            try {
                crashEnabled = preferences.getBoolean(ENABLED_PREF_KEY, true);
            } catch (Exception e) {
            }
            if (crashEnabled) {
                showCrashNotification();
            } else {
                // Turning the flag off restores the default handler, whereas initialize only logs
                // in that case.
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
        if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }
}
