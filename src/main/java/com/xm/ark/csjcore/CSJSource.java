/*
 * Registers TTAdSdk as an ad source, reporting its type string to the loader factory. During init
 * it resolves an app id, first from the params and then from the first key listed for this source,
 * and builds the SDK config. It marks the source ready only from the SDK's success callback. On
 * the first activity start it asks the user for any missing runtime permissions. It also tells
 * callers which ad types can be cached or are video, and pushes a small JSON config to the SDK
 * when personalization is toggled. Device identifiers reach the SDK through a nested controller
 * that keeps the application context.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条SDK广告源(CSJSDK接入)
 */
public class CSJSource extends AdSource {

    /**
     * The loader factory compares this decoded constant against its own constants to decide
     * whether it can build loaders for this source.
     */
    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sourceType;
    }

    /**
     * Does nothing when no app id can be found. Otherwise it starts SDK initialization, which
     * completes later through the callback.
     */
    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String key = StringDecoder.decode("");
        String csjAppId = sceneAdParams.getCsjAppId();

        if (TextUtils.isEmpty(csjAppId)) {
            // Used only when the params carry no explicit app id. A null or empty key list leaves
            // the id empty, which triggers the early return below.
            List<String> keysByAdSource = sceneAdParams.getKeysByAdSource(key);
            if (keysByAdSource != null && keysByAdSource.size() > 0) {
                csjAppId = keysByAdSource.get(0);
            }
        }
        // Returning here means initSucceed is never called, so this source is never reported as
        // initialized.
        if (TextUtils.isEmpty(csjAppId)) {
            StringDecoder.decode("");
            return;
        }
        // The network-type numbers are passed to the SDK as given. The custom controller decides
        // which device data the SDK may read.
        TTAdConfig adConfig = new TTAdConfig.Builder()
                .appId(csjAppId) // 应用ID
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(sceneAdParams.getAppName()) // 应用程序的名字
                .titleBarTheme(1) // titleBar主题风格
                .allowShowNotify(true) // 是否允许SDK展示通知
                .allowShowPageWhenScreenLock(true) // 是否在锁屏界面展示落地页
                .debug(sceneAdParams.isDebug()) // 是否开启debug模式
                .directDownloadNetworkType(4, 3, 5, 2) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程
                .customController(new DeviceInfoController(context)) // 自定义权限配置
                .build();
        // Initialization is asynchronous, so code that runs right after this call cannot assume
        // the SDK is ready.
        TTAdSdk.init(context, adConfig, new TTAdSdk.InitCallback() {
            @Override
            public void success() {

                // The success callback is the only place that reports a successful init to the
                // base class.
                initSucceed();
                String brand = Build.BRAND;
                if (brand.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void fail(int i, String s) {
                String.format(Locale.CHINA, StringDecoder.decode(""), i, s);
                for (int count = 0; count < 10; count++) {
                }
            }
        });
    }

    /**
     * Checks four permissions and collects only those not yet granted. All of them are requested
     * in one dialog with request code 1025. The result reaches the activity's
     * onRequestPermissionsResult under that code.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List list = new ArrayList();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(
                StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            list.add(StringDecoder.decode(""));
        }
        String[] permissions = null;
        // When everything is already granted, no request is made, so the user sees no empty
        // prompt.
        if (list.size() > 0) {
            permissions = new String[list.size()];
            list.toArray(permissions);
            activity.requestPermissions(permissions, 1025);
        }
        for (int count = 0; count < 10; count++) {
        }

    }

    /**
     * The permission request runs only when the inherited flag is set and the device is Android
     * 6.0 or newer. The flag is cleared afterwards on every path, so later activity starts skip
     * the check until something sets it again.
     */
    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        if (needHandleActivityStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
            }
        }
        needHandleActivityStart = false;
    }

    /**
     * Only ad types 2, 4, 6, 8 and 12 are reported as cacheable. For example, type 5 returns false
     * even though isVideoAd treats it as video.
     */
    @Override
    public boolean canCache(int adType) {
        boolean cacheable = adType == 2 || adType == 4 ||
                adType == 6 || adType == 8 ||
                adType == 12;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cacheable;
    }

    /**
     * Only types 2 and 5 count as video.
     */
    @Override
    public boolean isVideoAd(int adType) {
        boolean videoAd = adType == 2
                || adType == 5;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return videoAd;
    }

    /**
     * Builds a one-element JSON array holding an object with two decoded keys. The second value
     * switches on enabled. If a put throws, the exception is printed and the array may stay empty,
     * so "[]" is returned.
     */
    private String configData(boolean enabled) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            String firstValue = StringDecoder.decode("");
            jsonObject.put(StringDecoder.decode(""), firstValue);
            String enabledValue = StringDecoder.decode("");

            if (enabled) {
                enabledValue = StringDecoder.decode("");
            }
            jsonObject.put(StringDecoder.decode(""), enabledValue);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = jsonArray.toString();
        for (int count = 0; count < 10; count++) {
        }
        return result;
    }

    /**
     * Sends a config that carries only the data field through updateAdConfig, applying the
     * personalization choice to the already-initialized SDK.
     */
    @Override
    public void personalEnable(boolean enable) {
        String configJson = configData(enable);
        TTAdConfig adConfig = new TTAdConfig.Builder()
                .data(configJson)
                .build();
        TTAdSdk.updateAdConfig(adConfig);

        getSourceType();
        StringDecoder.decode("");
        for (int count = 0; count < 10; count++) {
        }
    }

    /**
     * 向SDK提供设备信息
     */
    private static final class DeviceInfoController extends TTCustomController {

        private Context appContext;

        /**
         * Keeps the application context rather than the passed one, so the controller does not
         * hold an Activity for as long as the SDK keeps it.
         */
        DeviceInfoController(Context context) {
            appContext = context.getApplicationContext();
        }

        /**
         * Always returns false, so the SDK is told it may not use phone state.
         */
        @Override
        public boolean isCanUsePhoneState() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        /**
         * Hands the SDK the IMEI read through Machine with the stored application context.
         */
        @Override
        public String getDevImei() {
            String imei = Machine.getIMEI(appContext);
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return imei;
        }


        /**
         * The OAID comes from the identifier info held by AdCoreManager, not from this context.
         */
        @Override
        public String getDevOaid() {
            String oaid = AdCoreManager.getMdidInfo().getOaid();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return oaid;
        }
    }

}
