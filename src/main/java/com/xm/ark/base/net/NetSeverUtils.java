/*
 * Supplies the SDK's network helpers: host addresses chosen by the service's net mode, a JSON
 * block of device and app parameters, wrappers that nest a payload under one key, and a URL
 * builder that appends a timestamp. Every helper reads its settings from the IModuleSceneAdService
 * fetched from ModuleService on each call, so no state is kept between calls. getRequsetJson is
 * the usual path for request bodies: it adds the getPheadJson block to the caller's object, then
 * wraps it with getParamJsonObject. All keys and literal values come from StringDecoder.decode at
 * call time.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public class NetSeverUtils {
    @Deprecated
    static final int HANDLE = 0;
    static final int SHANDLE = 0;


    /**
     * Changes the caller's object in place before wrapping it. If the put fails, the error is
     * printed and the object is still wrapped, just without the parameter block.
     */
    static JSONObject getRequsetJson(JSONObject jsonObject, Context context) {//给参数的时候添加公参

        try {
            jsonObject.put(StringDecoder.decode(""), getPheadJson(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getParamJsonObject(jsonObject);
    }

    public static String getBaseHost() {

        IModuleSceneAdService serve = getService();
        // Each host getter follows the same pattern: modes 0, 2 and 3 each get their own address.
        // Any other mode, including 1 and negative values, falls through to the last return.
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    public static String getHost2() {

        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    public static String getHost3() {

        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }


        return StringDecoder.decode("");
    }

    public static String getHostXmsensors() {

        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static String getHostCommerceNew() {

        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    public static String getHostSdkYingzhong() {

        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    public static String getWebHost() {
        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * Joins the two strings with no separator, so url must already begin with whatever separator
     * the web host expects.
     */
    public static String getWebUrl(String url) {
        return getWebHost() + url;
    }

    public static String getJPush() {
        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (serve.getNetMode() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * Nests the payload under one decoded key, for example {a:1} becomes {key:{a:1}}.
     * parseParamJsonObject undoes this.
     */
    public static JSONObject getParamJsonObject(JSONObject jsonObject) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), jsonObject);
            // on failure the original object is returned unwrapped
            jsonObject = object;
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Always returns the new wrapper. If the put throws, the wrapper comes back empty instead of
     * the bare array.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), jsonArray);
        } catch (Exception e) {

        }
        return object;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(StringDecoder.decode(""));
    }

    /**
     * With a null context no fields are collected and an empty object is returned. The outer
     * catches stop at the first failing put, so fields added before it stay in the result.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userInfoService = ModuleService.getService(IUserService.class);
        if (context != null) {
            try {
                String androidId;
                // When the service disables the Android ID, a fixed decoded value replaces the
                // device's own ID. Otherwise the middle-platform device ID is tried first, and the
                // system Android ID is read only if that one is empty.
                if (service.isDisableAndroidId()) {
                    //禁止上传
                    androidId = StringDecoder.decode("");

                } else {
                    androidId = service.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Machine.getAndroidId(context);
                    }
                }

                // Kept in its own try so that a failure in AES or EncodeUtils loses only these two
                // fields. Collection then carries on with the IMEI and the rest.
                try {
                    // An empty ID is sent as an empty string rather than encrypted. The same ID
                    // feeds both the AES field and the EncodeUtils field.
                    String encryptedAndroidId = TextUtils.isEmpty(androidId) ? "" : AESUtils.encrypt(androidId);
                    jsonObject.put(StringDecoder.decode(""), encryptedAndroidId);

                    String phoneAndroidMd5 = TextUtils.isEmpty(androidId) ? "" : EncodeUtils.encode(androidId);
                    jsonObject.put(StringDecoder.decode(""), phoneAndroidMd5);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // This also has its own try, so an IMEI read or encryption failure does not
                    // stop the fields that follow.
                    String imei = Machine.getIMEI(context);
                    String encryptedImei = TextUtils.isEmpty(imei) ? "" : AESUtils.encrypt(imei);
                    jsonObject.put(StringDecoder.decode(""), encryptedImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), service.getPrdId());
                jsonObject.put(StringDecoder.decode(""), service.getActivityChannel());
                jsonObject.put(StringDecoder.decode(""), service.getCurChannel());
                jsonObject.put(StringDecoder.decode(""), service.getSDKVersionName());
                jsonObject.put(StringDecoder.decode(""), service.getSDKVersionCode());
                // The version name is read from the package manager for this context's own
                // package, while the version codes come from the service.
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(""), service.getAppVersionCode());
                jsonObject.put(StringDecoder.decode(""), service.getAppPversionCode());
                jsonObject.put(StringDecoder.decode(""), service.getOaId());//OAID
                // A non-empty start source is URL-encoded with the decoded charset name. An
                // unknown charset raises UnsupportedEncodingException, which the matching catch
                // below handles.
                String startFromValue = service.getStartFrom();
                if (!TextUtils.isEmpty(startFromValue)) {
                    startFromValue = URLEncoder.encode(startFromValue, StringDecoder.decode(""));
                } else {
                    startFromValue = "";
                }
                jsonObject.put(StringDecoder.decode(""), startFromValue);//启动来源

                jsonObject.put(StringDecoder.decode(""), Build.BRAND);//手机品牌
                jsonObject.put(StringDecoder.decode(""), Build.MANUFACTURER);//手机制造商（XiaoMi、aosp）
                jsonObject.put(StringDecoder.decode(""), Build.MODEL);//手机型型号
                jsonObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);//Android系统版本


                jsonObject.put(StringDecoder.decode(""), context.getPackageName());

                // The field is added only when the value is non-empty, so the key may be absent
                // from the result.
                if (!TextUtils.isEmpty(service.getCdId())) {
                    jsonObject.put(StringDecoder.decode(""), service.getCdId());
                }

                // 用户id
                if (userInfoService != null) {
                    WxUserLoginResult wxUserLoginResult = userInfoService.getWxUserInfo();
                    if (wxUserLoginResult != null) {
                        jsonObject.put(StringDecoder.decode(""), wxUserLoginResult.getUserId());
                    }
                }

                jsonObject.put(StringDecoder.decode(""), service.getShumeiDeviceId());

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 获取用户的AndroidId
     *
     * @param context 上下文
     * @return AndroidId
     */
    public static String getAndroidId(Context context) {
        // The service is fetched on each call and never cached.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String androidId = service.getMidInfoDeviceId();
        if (TextUtils.isEmpty(androidId)) {
            androidId = Machine.getAndroidId(context);
        }
        return androidId;
    }

    public static String getHuSanHost() {
        // Unlike the other host getters, this one treats mode 0 as the only special case. Modes 2,
        // 3 and all others share the final address.
        IModuleSceneAdService serve = getService();
        if (serve.getNetMode() == 0) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");

    }

    /**
     * The result is built from base, api and urlParams, then one common parameter is appended.
     * Which separator comes first depends on whether the decoded marker already appears in the
     * builder.
     */
    public static String getUrl(String base, String api, String urlParams) {

        StringBuilder urlBuider = StringBuilderHelper.newBuilder(base, api, urlParams);
        // 拼接通用参数
        if (urlBuider.indexOf(StringDecoder.decode("")) == -1) { // 当第一个参数
            urlBuider.append(StringDecoder.decode(""));
        } else { // 有其他参数
            urlBuider.append(StringDecoder.decode(""));
        }
        // The current time in milliseconds is appended as the value, so two calls made in
        // different milliseconds produce different URLs.
        urlBuider.append(StringDecoder.decode(""))
                .append(System.currentTimeMillis());

        return urlBuider.toString();


    }


    /**
     * Returns whatever ModuleService has registered for this interface. The callers above use the
     * result without a null check.
     */
    private static IModuleSceneAdService getService() {
        return ModuleService.getService(IModuleSceneAdService.class);
    }
}
