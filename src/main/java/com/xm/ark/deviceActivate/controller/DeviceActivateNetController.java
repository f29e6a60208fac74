package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.BlackPkgResolver;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;
import unnamed.TaskExecutor;

/**
 * 账号激活上报
 */
public class DeviceActivateNetController extends BaseNetController {

    private long storedTime;
    private SharePrefenceUtils prefs;

    {
        prefs = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(
                ""
        ));
        storedTime = prefs.getLong(StringDecoder.decode(
                ""
        ));
    }

    public DeviceActivateNetController(Context context) {
        super(context);
    }

    /**
     * 激活时间有变化时保存并上报
     *
     * @param accountActivateTime 激活时间
     */
    private void reportInstallTime(long accountActivateTime) {
        if (accountActivateTime != storedTime) {
            storedTime = accountActivateTime;
            prefs.putLong(StringDecoder.decode(
                    ""
            ), accountActivateTime);

            JSONObject sensorsJo = new JSONObject();
            try {
                sensorsJo.put(StringDecoder.decode(
                        ""
                ), AdCoreManager.getProductId());
                sensorsJo.put(StringDecoder.decode(
                        ""
                ), DateFormatUtils.formatDate(storedTime, null));
                SensorsDataTracker.getInstance().track(StringDecoder.decode(
                        ""
                ), sensorsJo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode(
                ""
        );
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    @Override
    protected String getUrl(String params) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), params);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    public void sendRequest(
            JSONObject object,
            String url,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener error,
            long accountActivateTime,
            String sign) {

        try {
            if (!TextUtils.isEmpty(sign)) {
                object.put(StringDecoder.decode(
                        ""
                ), sign);
            }
            String s = StringDecoder.decode(
                    ""
            );
            String s1 = StringDecoder.decode(
                    ""
            );


            object.toString();
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

            reportInstallTime(accountActivateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void collectAndUpload(Response.Listener<JSONObject> listener,
                                 Response.ErrorListener error) {

        String url = getUrl(StringDecoder.decode(
                ""
        ));

        try {
            JSONObject object = new JSONObject();
            //账号激活时间
            long accountActivateTime = Machine.getInstallTime(mContext);
            object.put(StringDecoder.decode(
                    ""
            ), accountActivateTime);
            // 获取TruStation
            String truStation = Machine.getUserAgentWeb();
            String nativeTruStation = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(truStation)) {
                object.put(StringDecoder.decode(
                        ""
                ), URLEncoder.encode(truStation));
            }
            if (!TextUtils.isEmpty(nativeTruStation)) {
                object.put(StringDecoder.decode(
                        ""
                ), URLEncoder.encode(nativeTruStation));
            }
            // GPS定位信息
            if (AdCoreManager.getSceneParams().isEnableLocationAttribution()) {
                double[] locations = Machine.getLocation(mContext);
                if (locations != null) {
                    object.put(StringDecoder.decode(
                            ""
                    ), locations[0]);
                    object.put(StringDecoder.decode(
                            ""
                    ), locations[1]);
                }
            }
            // 开启开发者模式
            object.put(StringDecoder.decode(
                    ""
            ), Machine.isOpenDevelopmentSettings(mContext));
            // 开启USB调试
            object.put(StringDecoder.decode(
                    ""
            ), Machine.isOpenUsbDebug(mContext));
            // VPN
            object.put(StringDecoder.decode(
                    ""
            ), NetUtil.isVPN());
            // 是否插入SIM卡
            object.put(StringDecoder.decode(
                    ""
            ), PhoneUtils.isSimCardReady());

            String installedBlackPkgs = BlackPkgResolver.getInstance().getInstalledPkgName();
            if (!TextUtils.isEmpty(installedBlackPkgs)) {
                JSONArray pkgs = new JSONArray();
                pkgs.put(installedBlackPkgs);
                object.put(StringDecoder.decode(
                        ""
                ), pkgs);
            }
            // 是否开启华为开放能力
            object.put(StringDecoder.decode(
                    ""
            ), Machine.isOpenHwShare(mContext));

            TaskExecutor.execute(new ActivateCallback(this, object, url, listener, error, accountActivateTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 上报激活方式
     */
    public void reportActivate(String type) {
        String url = getUrl(StringDecoder.decode(
                ""
        ));
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(
                    ""
            ), true);
            object.put(StringDecoder.decode(
                    ""
            ), type);
            String s = StringDecoder.decode(
                    ""
            );
            String s1 = StringDecoder.decode(
                    ""
            );
            SecurityNetRequest volleyNetRequest = SecurityNetRequest
                    .requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Method(Request.Method.POST)
                    .build();
            volleyNetRequest.request();

            JSONObject sensorsJo = new JSONObject();

            try {
                sensorsJo.put(StringDecoder.decode(
                        ""
                ), AdCoreManager.getProductId());
                sensorsJo.put(StringDecoder.decode(
                        ""
                ), type);
                SensorsDataTracker.getInstance().track(StringDecoder.decode(
                        ""
                ), sensorsJo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
