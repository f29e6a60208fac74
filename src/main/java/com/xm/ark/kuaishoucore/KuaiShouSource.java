/*
 * Connects the Kuaishou ad SDK to the shared ad core. init resolves an app id, builds an SdkConfig
 * from SceneAdParams and starts KsAdSDK, while personalEnable forwards the personal-recommend
 * switch. The type queries tell the core which ad types are video and that none may be cached.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;

import java.util.List;

public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String str = StringDecoder.decode("");
        String str2 = "";
        // The id, key and web key all come from SceneAdParams, but only the id falls back to the
        // first key configured for this source type.
        String kuaiShouId = sceneAdParams.getKuaiShouAppId();
        String kappkey = sceneAdParams.getkuaiShouAppKey();
        String appWebKey = sceneAdParams.getkuaiShouAppWebKey();
        if (TextUtils.isEmpty(kuaiShouId)) {
            List<String> keysByAdSource = sceneAdParams.getKeysByAdSource(str);
            if (keysByAdSource != null && keysByAdSource.size() > 0) {
                kuaiShouId = keysByAdSource.get(0);
            }
        }
        // Without an id the SDK is not started and initSucceed is not reached.
        if (TextUtils.isEmpty(kuaiShouId)) {
            StringDecoder.decode("");
            return;
        }
        // A null key or web key is replaced by str2, so the builder never receives null.
        // Notifications are always on, and debug follows SceneAdParams.
        KsAdSDK.init(context, new SdkConfig.Builder().appId(kuaiShouId).appName(sceneAdParams.getAppName()).showNotification(true).debug(sceneAdParams.isDebug()).appKey(kappkey == null ? str2 : kappkey).appWebKey(appWebKey == null ? str2 : appWebKey).build());
        initSucceed();
    }

    @Override
    public void personalEnable(boolean enable) {
        // Calls the superclass first, then KsAdSDK.setPersonalRecommend.
        super.personalEnable(enable);
        KsAdSDK.setPersonalRecommend(enable);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isVideoAd(int type) {
        boolean z = true;
        // Types 1 and 2 count as video, and KuaiShouAdLoaderGenerator maps them to
        // RewardVideoAdAdapter and KsNativeFeedAdLoader.
        if (!(type == 1 || type == 2)) {
            z = false;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return z;
    }

    @Override
    public boolean canCache(int type) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // No ad type is cacheable for this source.
        return false;
    }
}
