/*
 * Coordinates ad configuration fetches through one process-wide manager: a per-position protobuf
 * request whose reply is post-processed and handed to a ConfigListener, plus JSON requests for
 * product-to-position mappings, preload settings and high-eCPM pool configs. Every request takes
 * its URL from the shared PositionConfigNetController and answers asynchronously through Volley
 * listeners. For a position config, the success path may swap the server reply for the locally
 * cached config when the reply asks to reuse the previous strategy, and the error path falls back
 * to that cache; both paths meet in handleConfigResult. handleConfigResult copies the
 * position-level fields into every ad item before notifying the listener.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.listener.ConfigListener;
import com.xm.ark.adcore.ad.loader.AdVersionLookup;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NetworkNameProvider;
import unnamed.OperationCounter;
import unnamed.StringBuilderHelper;

/**
 * Description: 广告配置管理者
 */
public class AdConfigManager {
    /**
     * Application context, so the singleton never holds on to an Activity or other short-lived
     * component.
     */
    private final Context appContext;
    /**
     * Shared URL builder and request sender, created once in the constructor and used by every
     * fetch method below.
     */
    private final PositionConfigNetController positionConfigNetController;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed manager.
     */
    private volatile static AdConfigManager instance;

    static {
        StringDecoder.decode("");
    }

    /**
     * Lazily creates the singleton with double-checked locking; the context is read only on the
     * first call, and later calls return the same instance whatever context they pass.
     */
    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    private AdConfigManager(Context context) {
        appContext = context.getApplicationContext();
        positionConfigNetController = new PositionConfigNetController(appContext);
    }

    /**
     * 请求广告位广告配置
     */
    public void fetchPositionConfig(final String adProdId, final String positionId, String sessionId, final ConfigListener configListener) {
        // Success path: records the position, then decides between the fresh server reply and the
        // locally cached config before handing the result on.
        Response.Listener<PositionConfigBean> success = new Response.Listener<PositionConfigBean>() {
            @Override
            public void onResponse(PositionConfigBean response) {
                // Marked before any null check, so even a null reply makes the next request for
                // this position carry a previous-strategy id.
                AdConfigCache.markRecorded(positionId);
                PositionConfigBean result;
                if (response != null) {
                    // Flags the reply as fresh from the server; handleConfigError sets this flag
                    // to true on cached configs.
                    response.setLocalCacheConfig(false);
                    result = response;
                    // When the server asks to reuse the previous strategy, the cached config
                    // replaces the reply; if nothing is cached, the server reply is kept as is.
                    if (response.isUsePreStg()) {
                        // the results of these calls are not used
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        PositionConfigBean cacheConfig = AdConfigCache.loadPositionConfig(positionId);
                        if (cacheConfig != null) {
                            if (AdCoreManager.isDebug()) {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                JSON.toJSONString(cacheConfig);
                            }
                            result = cacheConfig;
                        }
                    }
                } else {
                    result = null;
                }
                // The listener is wrapped together with this manager and the position id before
                // the result is handled; a null result ends in onConfigFail with code -1.
                handleConfigResult(adProdId, positionId, new AdConfigListenerAdapter(AdConfigManager.this, configListener, positionId), result);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // Network and parse failures go to handleConfigError, which tries the local cache before
        // reporting failure.
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleConfigError(positionId, adProdId, configListener, error);
            }
        };

        // Which URL path is used depends on the scene's group-package support; in both cases
        // getNewUrl joins the path onto the host and function name.
        String targetUrl;
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            targetUrl = positionConfigNetController.getNewUrl(StringDecoder.decode(""));
        } else {
            targetUrl = positionConfigNetController.getNewUrl(StringDecoder.decode(""));
        }

        // Position, session id and network name pass through toNonNullString, so the protobuf
        // builder never receives null, which its setters reject.
        AdConfigProto.AdConfigRequest.Builder adRequest = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(ProtobufUtils.toNonNullString(positionId))
                .setSessionId(ProtobufUtils.toNonNullString(sessionId))
                .setNetworkType(ProtobufUtils.toNonNullString(NetworkNameProvider.getNetworkName(AdCoreManager.getApp())))
                .setOperationCount((int) OperationCounter.getInstance().getOperationCount());
        // Only a position that has been recorded sends its cached strategy id, which is what lets
        // the server reply with the reuse-previous-strategy flag.
        if (AdConfigCache.isRecorded(positionId)) {
            adRequest.setPreStgId(ProtobufUtils.toNonNullString(AdConfigCache.getStrategyId(positionId)));
        } else {
            StringBuilderHelper.concat("", "", "");
        }

        // Bid support is advertised only when version info is found and its code is at least 220;
        // for example, code 219 or a failed lookup leaves the flag unset.
        AdVersionLookup.VersionInfo versionInfo = AdVersionLookup.loadVersionInfo(StringDecoder.decode(""));
        if (versionInfo != null && versionInfo.code >= 220) {
            adRequest.setBidSupport(true);
        }


        // The reply is parsed against the AdConfigResp default instance, and
        // AdConfigSuccessListener stands between that parsed reply and the PositionConfigBean
        // listener above; unlike the JSON requests, no retry policy is set here.
        ProtobufNetRequest request = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(AdCoreManager.getApp(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .RequestProtobuf(adRequest.build())
                .Url(targetUrl)
                .Method(com.android.volley.Request.Method.POST)
                .Success(new AdConfigSuccessListener(success))
                .Fail(error)
                .build();
        // Sends asynchronously, so this method returns before either listener runs.
        request.request();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    //广告位配置为空的情况需要做处理
    private void handleConfigResult(final String adProdId, final String positionId, ConfigListener configListener, PositionConfigBean response) {

        // Without a listener there is no one to notify, so the result is dropped.
        if (configListener == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // A missing config is reported as a failure with code -1.
        if (response == null) {
            configListener.onConfigFail(-1, StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // An empty config that still carries a strategy id is passed to onConfigLoaded unchanged;
        // without a strategy id it is reported as a failure with code -1.
        if (response.isEmpty()) {
            if (TextUtils.isEmpty(response.getStgId())) {
                configListener.onConfigFail(-1, StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            } else {
                configListener.onConfigLoaded(response);
                for (int i = 0; i < 10; i++) {}
            }

            return;
        }

        // Both the waterfall list and the bid list get the shared fields before the listener sees
        // the config.
        applyPositionFields(adProdId, positionId, response, response.getAdConfig());
        applyPositionFields(adProdId, positionId, response, response.getBidConfigs());
        configListener.onConfigLoaded(response);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Copies position-level metadata from the parent bean onto each item and overwrites any values
     * the items already had; a null list is skipped, and adProdId may be null, as the high-eCPM
     * path passes null.
     */
    private void applyPositionFields(String adProdId, String positionId, PositionConfigBean response, ArrayList<PositionConfigBean.PositionConfigItem> list) {
        if (list == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        for (PositionConfigBean.PositionConfigItem item : list) {
            item.setVAdPosId(response.getVAdPosId());
            item.setVadPosName(response.getVadPosName());
            item.setAdProductID(adProdId);
            item.setAdPositionID(positionId);
            item.setStgId(response.getStgId());
            item.setStgName(response.getStgName());
            item.setCrowdId(response.getCrowdId());
            item.setModuleId(response.getModuleId());
            item.setModuleName(response.getModuleName());
            item.setCpAdPosId(response.getCpAdPosId());
            item.setAdPosName(response.getAdPosName());
            item.setAdPositionType(response.getAdPositionType());
            item.setAdPositionTypeName(response.getAdPositionTypeName());
            // The position's show limit becomes each item's maximum show count.
            item.setMaxShowCount(response.getShowLimit());
            item.setEcpmLimit(response.getEcpmLimit());
            item.setMuted(response.getMuted());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    //携带默认配置信息覆盖结果
    private void handleConfigError(String positionId, String adProdId, ConfigListener listener, VolleyError error) {
        // A cached config takes precedence over the error: it is marked local and goes through
        // handleConfigResult, so the caller gets a load instead of a failure; unlike the success
        // path, the listener here is passed unwrapped.
        PositionConfigBean cacheConfig = AdConfigCache.loadPositionConfig(positionId);
        if (cacheConfig != null) {
            cacheConfig.setLocalCacheConfig(true);
            handleConfigResult(adProdId, positionId, listener, cacheConfig);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Without a cache the code stays -1 unless the error is a server error that carries its
        // own code.
        int errorCode = -1;
        String errorMessage = error.getMessage();
        if (error instanceof QuavafenServerError) {
            errorMessage = StringBuilderHelper.appendToString("", new StringBuilder(), errorMessage);
            errorCode = ((QuavafenServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder errorMessageBuilder = new StringBuilder();
            for (StackTraceElement element : error.getStackTrace()) {
                errorMessageBuilder.append(StringDecoder.decode(""));
                errorMessageBuilder.append(element.toString());
            }
            errorMessage = StringBuilderHelper.newBuilder(errorMessage).append(errorMessageBuilder.toString()).toString();
        }
        // Null-checked here because this path can reach the listener without going through
        // handleConfigResult.
        if (listener != null) {
            listener.onConfigFail(errorCode, errorMessage);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 拉取渠道广告 productId 的对应关系
     **/
    public void fetchProdIdList(final ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        // Expects the mappings as an array under a single field; a missing array is reported
        // through onFail with a null message, otherwise fastjson maps each element into a bean.
        Response.Listener<JSONObject> success = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray dataArray = response.optJSONArray(StringDecoder.decode(""));
                if (dataArray == null) {
                    listener.onFail(null);
                    return;
                }
                List<AdProdID2PosAdIDBean> list = JSON.parseArray(dataArray.toString(), AdProdID2PosAdIDBean.class);
                listener.onSuccess(list);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };

        // Request failures are forwarded to the same listener through ErrorListenerAdapter.
        Response.ErrorListener error = new ErrorListenerAdapter(listener);

        String targetUrl;
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            targetUrl = positionConfigNetController.getNewUrl(StringDecoder.decode(""));
        } else {
            targetUrl = positionConfigNetController.getNewUrl(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();
        // Empty JSON body; DefaultRetryPolicy(30000, 3, 1f) means a 30-second timeout and up to
        // three retries, and the backoff multiplier of 1 keeps every attempt at 30 seconds.
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(AdCoreManager.getApp())
                .Url(targetUrl)
                .Json(jsonObject)
                .Success(success)
                .Fail(error)
                .Method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.f))
                .build();

        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 广告预加载
     */
    public void fetchPreLoadConfig(final ICommonRequestListener<PreLoadBean> loadListener) {
        // PreLoadResponseListener turns the JSON reply into a PreLoadBean for loadListener; the
        // request itself is sent by the shared net controller.
        Response.Listener<JSONObject> success = new PreLoadResponseListener(loadListener);

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error message is forwarded, so the listener cannot tell what kind of
                // failure occurred.
                loadListener.onFail(error.getMessage());
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        positionConfigNetController.requestPositionConfig(success, error);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 高价广告位配置
     */
    public void fetchHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        // The whole reply is parsed into one bean, and the success and error pools are prepared in
        // the same way before the listener is called.
        Response.Listener<JSONObject> success = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                HighEcpmPositionConfigBean config = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
                if (config != null) {
                    //塞入成功结果配置
                    if (config.successPoolConfigs != null) {
                        for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : config.successPoolConfigs) {
                            // The pool id and name are set first because applyPositionFields reads
                            // the CP and virtual position ids and the position name from this same
                            // item; for example, pool id P becomes cpAdPosId P on every ad and bid
                            // item.
                            item.setCpAdPosId(item.getAdPoolId());
                            item.setVAdPosId(item.getAdPoolId());
                            item.setAdPosName(item.getAdPoolName());
                            applyPositionFields(null, item.getAdPoolId(), item, item.getAdConfig());
                            applyPositionFields(null, item.getAdPoolId(), item, item.getBidConfigs());
                        }
                    }


                    //塞入失败结果配置
                    if (config.errorPoolConfigs != null) {
                        for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : config.errorPoolConfigs) {
                            item.setCpAdPosId(item.getAdPoolId());
                            item.setVAdPosId(item.getAdPoolId());
                            item.setAdPosName(item.getAdPoolName());
                            applyPositionFields(null, item.getAdPoolId(), item, item.getAdConfig());
                            applyPositionFields(null, item.getAdPoolId(), item, item.getBidConfigs());
                        }
                    }
                }
                // Called even when parsing yields null, so the listener must handle a null config.
                listener.onSuccess(config);
                for (int i = 0; i < 10; i++) {}
            }
        };

        Response.ErrorListener error = new ErrorListenerAdapter(listener);

        String targetUrl;
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            targetUrl = positionConfigNetController.getNewUrl(StringDecoder.decode(""));
        } else {
            targetUrl = positionConfigNetController.getNewUrl(StringDecoder.decode(""));
        }
        // The body carries the operation count; put can throw JSONException, which is caught below
        // together with any failure while building or sending.
        JSONObject postParam = new JSONObject();
        try {
            postParam.put(StringDecoder.decode(""), OperationCounter.getInstance().getOperationCount());
            SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(AdCoreManager.getApp())
                    .Url(targetUrl)
                    .Json(postParam)
                    .Success(success)
                    .Fail(error)
                    .Method(com.android.volley.Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.f))
                    .build();

            request.request();
        } catch (Exception e) {
            // An exception while building or sending reaches the same error listener as a network
            // failure, wrapped in a VolleyError.
            error.onErrorResponse(new VolleyError(e));
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
