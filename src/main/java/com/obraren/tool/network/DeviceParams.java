/*
 * Builds the common request parameters and request objects that network calls share. buildParams
 * fills one JSONObject, under keys produced by StringDecoder.decode, with product, device, app,
 * OS, channel, user and network values, plus a timestamp and a digest signature from generateSign.
 * newRequestWithUrl and newRequestWithKey each wrap a fresh RequestWithCallback, addressed by path
 * or by key. buildUrl prefixes a path with the host that getBaseUrl picks from DebugFlags.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.AppHelper;
import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppFlagPrefs;
import unnamed.ChannelCache;
import unnamed.ChannelReader;
import unnamed.DeviceIdUtils;
import unnamed.RequestBuilder;
import unnamed.RequestWithCallback;

/**
 * 网络请求公共参数
 */
public class DeviceParams {

    /**
     * Joins sdkId, appId, timestamp and uid with decoded separators, URL-encodes the result with a
     * decoded charset name and returns DigestUtils' hex digest of it; if the encoding throws, it
     * returns null and that null becomes the signature value.
     */
    private static String generateSign(String sdkId, String appId, long timestamp, String uid) {
        try {
            String testStr = StringDecoder.decode("") + sdkId + StringDecoder.decode("") + appId + StringDecoder.decode("") + timestamp + StringDecoder.decode("") + uid;
            String encode = URLEncoder.encode(testStr, StringDecoder.decode(""));
            return DigestUtils.digestHex(encode);
        } catch (UnsupportedEncodingException e) {
            String test = StringDecoder.decode("") + e;
        }
        return null;
    }

    /**
     * 构建公共参数
     *
     * @return 参数json
     */
    public static JSONObject buildParams(Context context) {
        // When context is null this empty object is returned, so callers get a non-null result
        // either way.
        JSONObject json = new JSONObject();
        if (null == context) {
            return json;
        }
        try {
            // Read once so the timestamp field and the signature input carry the same value.
            long timeStamp = System.currentTimeMillis();
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getPrdId());
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getPrdId());
            // The device id is sent AES-encrypted here, but generateSign below receives the plain
            // id.
            json.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(DeviceIdUtils.getDeviceId(context), StringDecoder.decode("")));
            json.put(StringDecoder.decode(""), timeStamp);
            // The signature inputs are the product id, the raw device id, the timestamp above and
            // a decoded uid string, in that order.
            json.put(StringDecoder.decode(""), generateSign(RouterServiceManager.getInstance().getCdService().getPrdId(), DeviceIdUtils.getDeviceId(context), timeStamp, StringDecoder.decode("")));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getActivityChannel());
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getCurrentChannel());
            json.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            json.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            json.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            json.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            json.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            json.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());
            json.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());
            // The model value is written under two decoded keys, both filled from Build.MODEL.
            String modelKey = StringDecoder.decode("");
            DeviceInfoUtils.getDeviceModel();
            json.put(modelKey, Build.MODEL);
            json.put(StringDecoder.decode(""), Build.BRAND);
            json.put(StringDecoder.decode(""), AppFlagPrefs.getCachedString());
            json.put(StringDecoder.decode(""), ChannelReader.getChannel(context));
            json.put(StringDecoder.decode(""), ChannelReader.getChannel(context));
            String secondModelKey = StringDecoder.decode("");
            DeviceInfoUtils.getDeviceModel();
            json.put(secondModelKey, Build.MODEL);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), getEmptyString());
            json.put(StringDecoder.decode(""), getEmptyString());
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getOaid());
            json.put(StringDecoder.decode(""), DeviceInfoUtils.getUserAgent(context));
            json.put(StringDecoder.decode(""), AppHelper.getNetworkTypeName(context));
            // ROM name and version are joined by a decoded separator into a single value.
            json.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
            json.put(StringDecoder.decode(""), context.getPackageName());
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getUserId());
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getAccessToken());
            json.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getCdService().getLaunchSource());
            //提交渠道的Id
            json.put(StringDecoder.decode(""), ChannelReader.getChannelId(context));
            // The IMEI field is added only for a non-empty IMEI and is encrypted like the device
            // id; otherwise its key is left out.
            String imei = DeviceInfoUtils.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                json.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(imei, StringDecoder.decode("")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Each call returns a new request, so builders handed out by this class are never shared.
     */
    private static RequestWithCallback createRequest() {
        return new RequestWithCallback();
    }

    /**
     * 构建网络请求类
     * @param url 只需要url路径
     */
    public static RequestBuilder newRequestWithUrl(String url) {
        // Per the javadoc, only the path is passed in, not a full URL.
        RequestWithCallback request = createRequest();
        request.setUrl(url);
        return request;
    }

    /**
     * Plain concatenation with no separator added: host H and path p give H followed directly by
     * p.
     */
    public static String buildUrl(String url){
        return getBaseUrl(DebugFlags.isEnabled()) + url;
    }

    /**
     * Same as newRequestWithUrl, except that the argument is stored through setUrlKey instead of
     * setUrl.
     */
    public static RequestBuilder newRequestWithKey(String url) {
        RequestWithCallback request = createRequest();
        request.setUrlKey(url);
        return request;
    }

    /**
     * The local is fixed at null, so this returns "" on every call; buildParams uses it for two
     * blank fields.
     */
    public static String getEmptyString() {
        String str = null;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * In debug mode, a non-empty custom host from ChannelCache wins; otherwise a net mode of 0
     * picks the test host and any other value picks the release host. Outside debug mode, it
     * returns the release host. For example, debug mode with no custom host and a net mode of 1
     * gives the release host.
     */
    public static String getBaseUrl(boolean isDebug) {
        String baseUrl;
        if (isDebug) {
            baseUrl = ChannelCache.getCustomHost();
            // isEmpty is called directly on the cached host, so ChannelCache.getCustomHost must
            // not return null here.
            if (baseUrl.isEmpty()) {
                int netConfig = RouterServiceManager.getInstance().getCdService().getNetMode();
                if (netConfig == 0) {
                    baseUrl = RouterServiceManager.getInstance().getCdService().getTestHost();
                } else {
                    baseUrl = RouterServiceManager.getInstance().getCdService().getReleaseHost();
                }
            }
        } else {
            baseUrl = RouterServiceManager.getInstance().getCdService().getReleaseHost();
        }
        return baseUrl;
    }
}
