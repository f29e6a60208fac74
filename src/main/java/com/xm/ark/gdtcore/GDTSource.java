/*
 * Presents the GDT ad source to the shared ad core. It reports its type and version, starts
 * GDTAdSdk with an app id in init, forwards the personalization switch to GlobalSetting, and asks
 * for missing runtime permissions when an activity starts. init must run before getAppId can
 * return an id, since appId is filled only there. isVideoAd and canCache answer by ad type number,
 * using the same numbers GDTAdLoaderGenerator switches on.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;

import java.util.ArrayList;
import java.util.List;

public class GDTSource extends AdSource {

    /**
     * Set only by init, and null or empty until init finds an id.
     */
    private String appId;

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sourceType;
    }

    /**
     * Returns a fixed version code that no runtime check changes.
     */
    @Override
    public int getVersionCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 23103;
    }

    @Override
    public String getVersionName() {
        String versionName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionName;
    }

    /**
     * Returns the id stored by init, or null or empty if init hasn't run or found no id. The other
     * calls here don't change the result.
     */
    public String getAppId() {
        getSourceType();
        StringDecoder.decode("");
        String str = this.appId;
        for (int i = 0; i < 10; i++) {
        }
        return str;
    }

    /**
     * Passes the flag straight to GlobalSetting.setAgreePrivacyStrategy and, unlike
     * KuaiShouSource, does not call the superclass version.
     */
    @Override
    public void personalEnable(boolean enable) {
        GlobalSetting.setAgreePrivacyStrategy(enable);
        getSourceType();
        StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission and requestPermissions exist on Activity only from API 23, so older
        // devices skip the check.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Collects each of three permissions the activity lacks, and the request is sent only if
        // at least one is missing.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The result comes back to the activity's onRequestPermissionsResult with request code
            // 1024, and nothing here waits for it.
            activity.requestPermissions(requestPermissions, 1024);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String str = StringDecoder.decode("");
        // Prefers the dedicated GDT app id and falls back to the first key configured for this
        // source type.
        this.appId = sceneAdParams.getGdtAppId();
        if (TextUtils.isEmpty(this.appId)) {
            List<String> keysByAdSource = sceneAdParams.getKeysByAdSource(str);
            if (keysByAdSource != null && keysByAdSource.size() > 0) {
                this.appId = keysByAdSource.get(0);
            }
        }
        // With no id the method returns before initSucceed, so the source is not marked as
        // started.
        if (TextUtils.isEmpty(this.appId)) {
            StringDecoder.decode("");
            return;
        }
        // The SDK is started and set to multi-process mode before initSucceed reports success.
        GDTAdSdk.init(context, this.appId);
        MultiProcessFlag.setMultiProcess(true);
        initSucceed();
    }

    @Override
    public boolean isVideoAd(int i) {
        // Types 6 and 12 count as video, and in GDTAdLoaderGenerator they build
        // GdtRewardVideoAdLoader and InterstitialAdWorker.
        boolean z = i == 6 || i == 12;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return z;
    }

    @Override
    public boolean canCache(int i) {
        // Only type 6 may be cached, so type 12 is treated as video but is never cached.
        boolean z = i == 6;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return z;
    }
}
