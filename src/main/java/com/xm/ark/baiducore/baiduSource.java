/*
 * Ad source that starts the Baidu ad SDK: init configures it in processes belonging to this
 * package, and initWhenActivityStart later turns on the SDK's permission switches based on the
 * starting activity's granted permissions. The inherited needHandleActivityStart flag limits that
 * permission pass to a start that occurs while the flag is true, and the method clears it
 * afterwards. getSourceType supplies the value baiduAdLoaderGenerator reads from its AdSource, and
 * isVideoAd and canCache describe per-type behaviour to the ad core.
 */
package com.xm.ark.baiducore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 百度sdk实现
 */
public class baiduSource extends AdSource {
    /**
     * Decoded once at class load; this key records in shared preferences that the app-list switch
     * has already been turned on.
     */
    private final static String permissionPrefKey = StringDecoder.decode("");
    private final static String sourceType = StringDecoder.decode("");

    public static final int ZERO_FLAG = 0;

    @Override
    public String getSourceType() {
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams adParams) {
        // Without a Baidu app id nothing is set up and initSucceed is not called.
        if (TextUtils.isEmpty(adParams.getBaiduAppId())) {
            StringDecoder.decode("");
            return;
        }
        String procName = AppUtils.getCurProcessName(context);

        // From Android P a WebView data directory cannot be shared between processes, so each
        // process whose name differs from the package name gets its own suffix named after the
        // process, while the main process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = context.getPackageName();
            if (!packageName.equals(procName)) {
                WebView.setDataDirectorySuffix(procName);
            }
        }
        // Only processes whose name starts with the package name, such as the main process and its
        // named sub-processes, start the SDK; a null name skips it.
        if (procName != null && procName.startsWith(context.getPackageName())) {
            new BDAdConfig.Builder()
                    .setAppName(adParams.getAppName())
                    .setAppsid(adParams.getBaiduAppId())
                    .build(context.getApplicationContext())
                    .init();

            MobadsPermissionSettings.setPermissionReadDeviceID(true);//启用id权限
            // Reached only after the SDK is configured, so success is signalled only in matching
            // processes.
            initSucceed();
        }

        // Runs in every process, even when the Baidu SDK was skipped above; any Throwable,
        // including a linkage error from the identifier SDK, is printed and swallowed so init
        // itself does not fail.
        try {//调用移动安全联盟sdk获取oaid
            // Uses the application from AdCoreManager rather than the passed context, with the
            // shared singleton as callback.
            MdidSdkHelper.InitSdk(AdCoreManager.getApp(), true, OaidIdentifierListener.INSTANCE);
            StringDecoder.decode("");
            StringDecoder.decode("");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission exists only from API 23, hence the version check.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= 23) {
            int checkPhoneStatepermission = activity.checkSelfPermission(StringDecoder.decode(""));
            if (checkPhoneStatepermission != PackageManager.PERMISSION_GRANTED) {
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
            }

            int checkFileStatepermission = activity.checkSelfPermission(StringDecoder.decode(""));
            if (checkFileStatepermission != PackageManager.PERMISSION_GRANTED) {
                MobadsPermissionSettings.setPermissionStorage(true);
            }

            int checkFineLocationPermission = activity.checkSelfPermission(StringDecoder.decode(""));
            // Location is enabled if either of the two checked permissions is missing.
            if (checkFineLocationPermission != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                MobadsPermissionSettings.setPermissionLocation(true);
            }

            SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
            // The stored flag makes the app-list switch fire once: the first pass stores true, and
            // later passes find it and skip.
            boolean b = sharePrefenceUtils.getBoolean(permissionPrefKey, false);
            if (!b) {
                sharePrefenceUtils.putBoolean(permissionPrefKey, true);
                MobadsPermissionSettings.setPermissionAppList(true);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        // Cleared whether or not the block ran, so later activity starts skip the permission pass
        // until the flag is set again.
        needHandleActivityStart = false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only types 5 and 6 count as video, the same types for which the generator builds the
        // video feed and reward video loaders.
        boolean isVideo = adType == 6 || adType == 5;
        for (int i = 0; i < 10; i++) {
        }
        return isVideo;
    }

    @Override
    public boolean canCache(int adType) {
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        // Every ad type is reported as cacheable.
        return true;
    }
}
