/*
 * Builds ad analytics events (load, request, strategy, config result, fill, impression, click,
 * close, reward, errors and position records) as org.json objects and hands them to
 * AdEventController. Each public report method fills a JSONObject from a StatisticsAdBean or
 * AdStatisticsBean, mostly through putAdPositionInfo and putAdCommonInfo. It then merges the
 * bean's extra event data with putEventData and calls sendEvent or sendLocalEvent on a lazily
 * created singleton. The singleton holds a read-only map of device and app fields captured once in
 * its constructor, and buildEventJson starts every event from a copy of that map plus network,
 * city and a timestamp. sendEvent also forwards two particular event keys to StatisticsProvider,
 * which sendLocalEvent never does.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdEventController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.JsonStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点代理
 */
public class StatisticsReporter {
    /**
     * Event name that report falls back to when the bean's own event field is null or empty.
     */
    public static String defaultEvent = StringDecoder.decode("");

    /**
     * Table from error code to the message text that reportSourceRequest matches against
     * errMessage. A value holding a certain marker is split into several accepted messages. It is
     * filled once in the static block and only read afterwards.
     */
    private static final Map<Integer, String> errorMessages;

    static {
        // Keys are plain int error codes autoboxed to Integer; get on a code that is not listed
        // returns null, which is why reportSourceRequest calls containsKey first.
        errorMessages = new HashMap<>();
        errorMessages.put(310001, StringDecoder.decode(""));
        errorMessages.put(40021, StringDecoder.decode(""));
        errorMessages.put(40006, StringDecoder.decode(""));
        errorMessages.put(40004, StringDecoder.decode(""));
        errorMessages.put(40003, StringDecoder.decode(""));
        errorMessages.put(20001, StringDecoder.decode(""));
        errorMessages.put(6000, StringDecoder.decode(""));
        errorMessages.put(5004, StringDecoder.decode(""));
        errorMessages.put(200, "");
    }

    /**
     * Device and app fields shared by every event. Wrapped unmodifiable so nothing can change it
     * through this field after construction; buildEventJson copies it into a fresh JSONObject for
     * each event, so one event's additions never reach the next.
     */
    private final Map<String, Object> commonParams;

    /**
     * Runs once, on the first instance() call, so OS version, manufacturer, brand, model, app
     * version, screen size, Android ID and product id are read a single time and reused for the
     * rest of the process. Every read goes through AdCoreManager.getApp(), so it relies on that
     * returning the application context when the first report is made.
     */
    private StatisticsReporter() {
        HashMap<String, Object> params = new HashMap<>();
        // The OS-version key comes from nested MapKeyHelper.putAndGetKey calls that are given
        // params itself; they run before the version is stored below.
        String systemVersionKey = MapKeyHelper.putAndGetKey("", params,
                MapKeyHelper.putAndGetKey("", params, StringDecoder.decode(""), ""), "");
        String systemVersion = Build.VERSION.RELEASE;
        // Guard so both version entries hold a fallback string rather than null when
        // Build.VERSION.RELEASE is missing.
        if (systemVersion == null) {
            systemVersion = StringDecoder.decode("");
        }
        params.put(systemVersionKey, systemVersion);
        params.put(StringDecoder.decode(""), systemVersion);
        // The manufacturer reading from StatisticsDataAUtils is stored under two keys, like
        // several other device values here.
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        params.put(StringDecoder.decode(""), Build.BRAND);
        // An empty or null model produces one placeholder entry, whose key again comes from
        // MapKeyHelper.putAndGetKey; otherwise the trimmed model is stored under two keys.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            params.put(MapKeyHelper.putAndGetKey("", params, StringDecoder.decode(""), ""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        }
        // If the package lookup throws, the three app-version entries are left out without any
        // log, and the rest of the map is still built.
        try {
            PackageInfo packageInfo = AdCoreManager.getApp().getPackageManager()
                    .getPackageInfo(AdCoreManager.getApp().getPackageName(), 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
            params.put(StringDecoder.decode(""), packageInfo.versionCode);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        // DisplayMetrics sizes are the starting point and the fallback; they are replaced by the
        // full display size only if getRealSize succeeds.
        DisplayMetrics dm = AdCoreManager.getApp().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            // getRealSize reports the physical display size. The current rotation, width and
            // height go to the two StatisticsDataAUtils helpers, and each helper's result is
            // written under two keys.
            Display display = ((WindowManager) AdCoreManager.getApp().getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
            height = point.y;

            params.put(StringDecoder.decode(""), StatisticsDataAUtils.selectAlternateValue(rotation, width, height));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.chooseValue(rotation, width, height));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.selectAlternateValue(rotation, width, height));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.chooseValue(rotation, width, height));
        } catch (Exception e) {
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
        }
        // The Android ID is added only when non-empty, so devices without one simply lack both ID
        // entries instead of carrying an empty value.
        String androidId = Machine.getDeviceAndroidId(AdCoreManager.getApp());
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringDecoder.decode(""), androidId);
            params.put(StringDecoder.decode(""), androidId);
        }
        // Product id and a fixed numeric value are added. One more entry follows, whose key is
        // again built by nested MapKeyHelper.putAndGetKey calls on params.
        params.put(StringDecoder.decode(""), AdCoreManager.getProductId());
        params.put(StringDecoder.decode(""), 23122);
        params.put(MapKeyHelper.putAndGetKey("", params,
                MapKeyHelper.putAndGetKey("", params, StringDecoder.decode(""), ""), ""), StringDecoder.decode(""));

        // From here on the map can only be read through this field.
        commonParams = Collections.unmodifiableMap(params);
    }

    /**
     * Builds the final payload for one event in a fixed order: a copy of commonParams, then
     * network name, city and timestamp, then the caller's property fields via
     * StatisticsDataAUtils.copyJson, then three fields written last. Because JSONObject.put
     * replaces an existing key, those last three always hold the values set here. A JSONException
     * goes to sendEvent or sendLocalEvent, which drop the event.
     */
    private JSONObject buildEventJson(String id, JSONObject property) throws JSONException {
        JSONObject event = new JSONObject(commonParams);
        // Network name is read per event rather than cached with the common map, and it feeds
        // three fields below.
        String networkName = NetworkNameProvider.getNetworkName(AdCoreManager.getApp());
        event.put(StringDecoder.decode(""), networkName);
        IUserService userService = ModuleService.getService(IUserService.class);
        // The user service or the logged-in user may be absent, and city is then null. org.json's
        // put with a null value removes the key rather than storing null, so such events carry no
        // city entry.
        WxUserLoginResult wxUser = userService != null ? userService.getWxUserInfo() : null;
        String city = wxUser != null ? wxUser.getCurrentCity() : null;
        event.put(StringDecoder.decode(""), city);
        // Timestamp.toString renders local wall-clock time as yyyy-mm-dd hh:mm:ss.fffffffff.
        event.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());
        StatisticsDataAUtils.copyJson(property, event);
        // Boolean from comparing the network name to a fixed string. networkName must be non-null
        // here, or equals throws NullPointerException before the event is built.
        event.put(StringDecoder.decode(""), networkName.equals(StringDecoder.decode("")));
        event.put(StringDecoder.decode(""), networkName);
        event.put(StringDecoder.decode(""), true);

        // Debug builds only: the event id keys a pretty-print input. Ids starting with a certain
        // prefix show just the caller's property object, and all others show the whole merged
        // event.
        if (AdCoreManager.isDebug()) {
            JSONObject debugJson = new JSONObject();
            if (id.startsWith(StringDecoder.decode(""))) {
                debugJson.put(id, property);
            } else {
                debugJson.put(id, event);
            }
            JsonUtils.formatJson(debugJson.toString());
        }

        return event;
    }

    /**
     * 广告加载上报
     *
     * @param bean 加载相关数据
     */
    public static void reportAdLoad(StatisticsAdBean bean) {
        // The load event carries only position id, session id, the global config value and the
        // group-package flag, not the common ad info. bean is dereferenced without a null check. A
        // JSONException stops the remaining puts, but the partly filled object is still merged and
        // sent because sending sits outside the try.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), bean.getAdPosId());
            object.put(StringDecoder.decode(""), bean.getSessionId());
            object.put(StringDecoder.decode(""), AdConfigManager.getInstance().getConfigValue());
            object.put(StringDecoder.decode(""), AdCoreManager.getSceneParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(object, bean);
        instance().sendEvent(StringDecoder.decode(""), object);
    }

    /**
     * 广告请求上报
     *
     * @param bean 广告的bean
     */
    public static void reportAdRequest(StatisticsAdBean bean) {
        // A null bean means nothing is reported, the same guard most report methods use.
        if (bean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Common ad info comes first, and the request timings are added on top of it.
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRequestTake());
            putEventData(object, bean);
            // Sending is inside the try, so any JSONException here drops the whole event, unlike
            // reportAdLoad.
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告位策略上报
     *
     * @param bean 选择策略之前填充的公共参数对象
     */
    public static void reportAdStrategy(StatisticsAdBean bean,
                                        long readyStrategySelectTake,
                                        long prepareLoadAdWorkerTake,
                                        long loadManagerLoadAdTaskTake) {
        // The strategy event combines position info, strategy and module identity, eCPM, fill and
        // request counts, the three caller-measured durations, and a comparison of the cached
        // placement against the current one.
        JSONObject object = new JSONObject();
        try {
            putAdPositionInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getSourceId());
            object.put(StringDecoder.decode(""), bean.getPlacementId());
            object.put(StringDecoder.decode(""), bean.getStgId());
            object.put(StringDecoder.decode(""), bean.getStgName());
            object.put(StringDecoder.decode(""), bean.getCrowdId());
            object.put(StringDecoder.decode(""), bean.getAdModule());
            object.put(StringDecoder.decode(""), bean.getAdModuleName());
            object.put(StringDecoder.decode(""), bean.getStgType());
            object.put(StringDecoder.decode(""), bean.getAdEcpm());
            object.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            object.put(StringDecoder.decode(""), bean.getFillCount());
            object.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(""), bean.getUnitRequestType());
            object.put(StringDecoder.decode(""), bean.getPriority());
            object.put(StringDecoder.decode(""), bean.getWeight());
            object.put(StringDecoder.decode(""), bean.getStratifyBestWaiting());


            // These durations are passed in by the caller rather than read from the bean, so the
            // caller has to measure strategy selection, worker preparation and load-task time
            // itself.
            object.put(StringDecoder.decode(""), readyStrategySelectTake);

            object.put(StringDecoder.decode(""), prepareLoadAdWorkerTake);
            object.put(StringDecoder.decode(""), loadManagerLoadAdTaskTake);
            object.put(StringDecoder.decode(""), bean.getSessionId());
            object.put(StringDecoder.decode(""), bean.isUseLocalStg());

            object.put(StringDecoder.decode(""), bean.getCachePlacementId());
            object.put(StringDecoder.decode(""), bean.getCacheSourceId());
            // -1 is the bean's marker for an unknown eCPM, and such entries are left out instead
            // of sending -1. Any other value, including 0, is sent.
            if (bean.getCachePlacementEcpm() != -1) {
                object.put(StringDecoder.decode(""), bean.getCachePlacementEcpm());
            }
            object.put(StringDecoder.decode(""), bean.getCachePlacementPriority());

            object.put(StringDecoder.decode(""), bean.getCurrentPlacementId());
            object.put(StringDecoder.decode(""), bean.getCurrentSourceId());
            // Same -1 rule for the current placement's eCPM.
            if (bean.getCurrentPlacementEcpm() != -1) {
                object.put(StringDecoder.decode(""), bean.getCurrentPlacementEcpm());
            }
            object.put(StringDecoder.decode(""), bean.getCurrentPlacementPriority());
            // Cache time is sent only when positive, so 0 or negative readings leave the key
            // absent.
            if (bean.getCacheTake() > 0) {
                object.put(StringDecoder.decode(""), bean.getCacheTake());
            }

            // Limit type is always sent; applyPositionLimits sets it to 7 when a limit strategy
            // exists and 0 otherwise. The limit strategy, ad-id list and platform list are added
            // only when non-empty.
            object.put(StringDecoder.decode(""), bean.getLimitType());
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                object.put(StringDecoder.decode(""), bean.getLimitStg());
            }
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                object.put(StringDecoder.decode(""), bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                object.put(StringDecoder.decode(""), bean.getLimitPlatform());
            }
            // Optional session id, added only when non-empty.
            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                object.put(StringDecoder.decode(""), bean.getMSessionId());
            }
            object.put(StringDecoder.decode(""), bean.getPreloadType());
            // The prediction flag is always sent, while the predicted eCPM and predicted ad id are
            // added only when non-empty.
            object.put(StringDecoder.decode(""), bean.isPredict()); // 是否预测
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) { // 预测ecpm
                object.put(StringDecoder.decode(""), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) { // 预测广告id
                object.put(StringDecoder.decode(""), bean.getPredictId());
            }
            // putLimitInfo writes the limit strategy, ad ids and platforms under its own keys with
            // the same non-empty checks, and its JSONException lands in this method's catch.
            putLimitInfo(object, bean);
            // Bean-supplied event data is merged only after every fixed field has been set.
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the position-level fields that every ad event starts with. putAdCommonInfo,
     * reportAdStrategy and reportAdConfigResult call it first. It catches its own JSONException,
     * so a failure stops only the remaining position fields and the caller carries on with its own
     * puts.
     */
    private static void putAdPositionInfo(StatisticsAdBean bean, JSONObject object) {
        try {
            object.put(StringDecoder.decode(""), bean.getPositionId());
            object.put(StringDecoder.decode(""), bean.getAdPosId());
            object.put(StringDecoder.decode(""), bean.getAdPosDbId());
            String vPosId = bean.getvAdPosId();
            // Without a virtual position id, the real position id and name fill the virtual slots,
            // so both keys are always present. For example, an empty vAdPosId yields getAdPosId()
            // in the virtual id slot.
            if (TextUtils.isEmpty(vPosId)) {
                object.put(StringDecoder.decode(""), bean.getAdPosId());
                object.put(StringDecoder.decode(""), bean.getAdPosName());
            } else {
                object.put(StringDecoder.decode(""), vPosId);
                object.put(StringDecoder.decode(""), bean.getvAdPosName());
            }
            object.put(StringDecoder.decode(""), bean.getAdPosName());
            object.put(StringDecoder.decode(""), bean.getAdPositionType());
            object.put(StringDecoder.decode(""), bean.getAdPositionTypeName());
            object.put(StringDecoder.decode(""), bean.getShowLimit());

            object.put(StringDecoder.decode(""), bean.getEcpmLimit());
            // Config value and group-package flag are read from the global managers at report
            // time, not from the bean.
            object.put(StringDecoder.decode(""), AdConfigManager.getInstance().getConfigValue());
            object.put(StringDecoder.decode(""), AdCoreManager.getSceneParams().isSupportGroupPackages());
            object.put(StringDecoder.decode(""), bean.getLoadMode());
            // Both request ids are optional and skipped when empty.
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                object.put(StringDecoder.decode(""), bean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                object.put(StringDecoder.decode(""), bean.getPlacementRequestId());
            }
            // IP and city are added only when both the user service and a user record exist. A
            // null IP or city then removes its key under org.json put semantics.
            IUserService service = ModuleService.getService(IUserService.class);
            if (service != null) {
                WxUserLoginResult wxUser = service.getWxUserInfo();
                if (wxUser != null) {
                    String currentIp = wxUser.getCurrentIp();
                    String currentCity = wxUser.getCurrentCity();
                    object.put(StringDecoder.decode(""), currentIp);
                    object.put(StringDecoder.decode(""), currentCity);
                }
            }
            object.put(StringDecoder.decode(""), bean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 策略配置结果上报
     *
     * @param bean 广告bean
     */
    public static void reportAdConfigResult(StatisticsAdBean bean) {
        // Unlike reportAdRequest this has no null check, and the event is still sent after a
        // JSONException with whatever fields were set before it.
        JSONObject object = new JSONObject();
        try {
            putAdPositionInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getStgType());
            object.put(StringDecoder.decode(""), bean.getStgId());
            object.put(StringDecoder.decode(""), bean.getStgName());
            object.put(StringDecoder.decode(""), bean.getCrowdId());
            object.put(StringDecoder.decode(""), bean.getAdModule());
            object.put(StringDecoder.decode(""), bean.getAdModuleName());

            // Result code and message of the strategy-config request, with its start time, finish
            // time and duration.
            object.put(StringDecoder.decode(""), bean.getConfigResultCode());
            object.put(StringDecoder.decode(""), bean.getConfigResultMessage());
            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRequestTake());
            object.put(StringDecoder.decode(""), bean.getSessionId());
            // putLimitInfo runs inside the try, so a failure there stops it here and sending
            // follows outside the try.
            putLimitInfo(object, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(object, bean);
        instance().sendEvent(StringDecoder.decode(""), object);
    }

    /**
     * Copies limit settings from the position config into the statistics bean so later reports can
     * include them. positionBean must be non-null.
     */
    public static void applyPositionLimits(StatisticsAdBean bean, PositionConfigBean positionBean) {
        // A non-empty limit strategy sets limit type 7 and copies the strategy, and anything else
        // sets limit type 0. The ad-id and platform lists are copied only when non-empty, so an
        // empty list leaves the bean's previous value in place.
        if (!TextUtils.isEmpty(positionBean.getLimitStg())) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            positionBean.getLimitStg();
            bean.setLimitStg(positionBean.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }
        if (positionBean.getLimitAdId() != null && positionBean.getLimitAdId().size() > 0) {
            if (AdCoreManager.isDebug()) {

                StringDecoder.decode("");
                StringDecoder.decode("");
                JSON.toJSONString(positionBean.getLimitAdId());
            }
            bean.setLimitAdId(positionBean.getLimitAdId());
        }
        if (positionBean.getLimitPlatform() != null && positionBean.getLimitPlatform().size() > 0) {
            if (AdCoreManager.isDebug()) {

                StringDecoder.decode("");
                StringDecoder.decode("");
                JSON.toJSONString(positionBean.getLimitPlatform());
            }
            bean.setLimitPlatform(positionBean.getLimitPlatform());
        }
    }

    /**
     * Adds the three limit fields only when set, using the same checks as reportAdStrategy. Unlike
     * putAdPositionInfo it lets JSONException reach the caller's catch.
     */
    private static void putLimitInfo(JSONObject object, StatisticsAdBean bean) throws JSONException {
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            object.put(StringDecoder.decode(""), bean.getLimitStg());
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            object.put(StringDecoder.decode(""), bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            object.put(StringDecoder.decode(""), bean.getLimitPlatform());
        }
    }

    /**
     * 广告关闭上报
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        // The close event adds request count and type, request timings and the close duration to
        // the common ad info.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(""), bean.getUnitRequestType());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdCloseTake());
            // getIsCilckSame returns a boxed value, and null leaves the key out rather than
            // sending a default.
            if (bean.getIsCilckSame() != null) {
                object.put(StringDecoder.decode(""), bean.getIsCilckSame());
            }
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告展示上报
     */
    public static void reportAdShowPool(StatisticsAdBean bean, String manuPosId, int impressionOrder, String cacheSource) {
        if (bean == null) {
            return;
        }
        // Impression from the cache pool. The caller supplies the manual position id, an
        // impression order and the cache source, and the two strings are added only when
        // non-empty.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            // The impressionOrder argument goes under one key, and bean.getImpressionOrder() is
            // written separately below, so the two values can differ.
            object.put(StringDecoder.decode(""), impressionOrder);
            if (!TextUtils.isEmpty(cacheSource)) {
                object.put(StringDecoder.decode(""), cacheSource);
            }
            if (!TextUtils.isEmpty(manuPosId)) {
                object.put(StringDecoder.decode(""), manuPosId);
            }
            // A snapshot of the cache pool taken at show time is added when present.
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                object.put(StringDecoder.decode(""), bean.getCachePoolStrWhenAdShow());
            }

            object.put(StringDecoder.decode(""), bean.getImpressionType());
            object.put(StringDecoder.decode(""), bean.getImpressionOrder());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }


            // -1 means no pool cache eCPM, so the key is omitted; e.g. 0 is sent, -1 is not.
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                object.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }

            // Today's and total impression counts for the position are always sent.
            object.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            object.put(StringDecoder.decode(""), bean.getTotalImpTimes());

            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the complete ad-level field set shared by most events. putAdPositionInfo runs first,
     * then source, placement, mediation, strategy, advertiser metadata, eCPM, style, priority,
     * sessions, SDK version, fill, share, promotion and prediction data. Optional text fields are
     * added only when non-empty, and sentinel numbers are skipped. JSONException is caught here,
     * so callers' catch blocks never see failures from this method.
     */
    private static void putAdCommonInfo(StatisticsAdBean bean, JSONObject object) {

        putAdPositionInfo(bean, object);

        try {
            object.put(StringDecoder.decode(""), bean.getSourceId());
            object.put(StringDecoder.decode(""), bean.getPlacementId());
            object.put(StringDecoder.decode(""), bean.getMediation());
            object.put(StringDecoder.decode(""), bean.getMediationId());
            object.put(StringDecoder.decode(""), bean.getStgId());
            object.put(StringDecoder.decode(""), bean.getStgName());
            object.put(StringDecoder.decode(""), bean.getCrowdId());
            object.put(StringDecoder.decode(""), bean.getAdModule());
            object.put(StringDecoder.decode(""), bean.getAdModuleName());
            object.put(StringDecoder.decode(""), bean.getStgType());
            // -1 means no stratify wait value. For example 300 is sent and -1 is omitted.
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                object.put(StringDecoder.decode(""), stratifyBestWaiting);
            }
            // Each advertiser text field from here on is optional and left out when null or empty.
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                object.put(StringDecoder.decode(""), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                object.put(StringDecoder.decode(""), bean.getAdFromId());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                object.put(StringDecoder.decode(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                object.put(StringDecoder.decode(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                object.put(StringDecoder.decode(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                object.put(StringDecoder.decode(""), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                object.put(StringDecoder.decode(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                object.put(StringDecoder.decode(""), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                object.put(StringDecoder.decode(""), bean.getAdDesc());
            }
            // The promotion eCPM is boxed, and only a non-null value is written.
            if (bean.getPromotionPrdEcpm() != null) {
                object.put(StringDecoder.decode(""), bean.getPromotionPrdEcpm());
            }


            object.put(StringDecoder.decode(""), bean.getAdEcpm());
            object.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            object.put(StringDecoder.decode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                object.put(StringDecoder.decode(""), adStyleName);
            }
            object.put(StringDecoder.decode(""), bean.getAdStyle());
            object.put(StringDecoder.decode(""), bean.getAdMode());
            object.put(StringDecoder.decode(""), bean.getPriority());
            object.put(StringDecoder.decode(""), bean.getWeight());
            object.put(StringDecoder.decode(""), bean.getSessionId());
            // Both the session id and the request session id are always written. The source
            // session id is added only when non-empty.
            object.put(StringDecoder.decode(""), bean.getReqSessionId());
            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                object.put(StringDecoder.decode(""), bean.getSourceSessionId());
            }
            // The SDK version code is sent only together with a non-empty version name, so a code
            // without a name is dropped.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                object.put(StringDecoder.decode(""), bean.getAdSdkVersionCode());
                object.put(StringDecoder.decode(""), bean.getAdSdkVersionName());
            }

            // The fill type is tied the same way to a non-empty fill position.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                object.put(StringDecoder.decode(""), bean.getFillType());
                object.put(StringDecoder.decode(""), bean.getFillAdpos());
            }
            // The promotion flag is read before the share flag is written but is only used
            // afterwards. The price is added only when promotion is enabled and a price exists,
            // and unboxing happens after the null check.
            boolean promotionEnabled = AdConfigManager.isPromotionEnabled();
            object.put(StringDecoder.decode(""), bean.isOpenShare());


            if (promotionEnabled) {
                Double price = AdConfigManager.getPromotionPrice();
                if (price != null) {
                    object.put(StringDecoder.decode(""), price.doubleValue());
                }
            }

            object.put(StringDecoder.decode(""), bean.isPredict()); // 是否预测
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) { // 预测ecpm
                object.put(StringDecoder.decode(""), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) { // 预测广告id
                object.put(StringDecoder.decode(""), bean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告展示结果 成功或错误码
     *
     * @param bean       广告bean
     * @param result     广告位统计数据，可为空
     * @param errCode    广告错误码
     * @param errMessage 广告错误信息
     */
    public static void reportAdImpression(StatisticsAdBean bean, AdStatisticsBean result, int errCode, String errMessage) {
        // result may be null; bean may not, and a null bean reports nothing.
        if (bean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            // The error code and message are sent as given. The code also picks the event key at
            // the end.
            object.put(StringDecoder.decode(""), errCode);
            object.put(StringDecoder.decode(""), errMessage);
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                object.put(StringDecoder.decode(""), bean.getCachePoolStrWhenAdShow());
            }
            object.put(StringDecoder.decode(""), bean.getImpressionType());
            object.put(StringDecoder.decode(""), bean.getImpressionOrder());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            // The impression duration is always sent. The "impressing" duration is sent only when
            // positive.
            object.put(StringDecoder.decode(""), bean.getAdImpressionTake());

            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                object.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            long adImpressingTake = bean.getAdImpressingTake();
            if (adImpressingTake > 0) {
                object.put(StringDecoder.decode(""), adImpressingTake);
            }

            // Position name and extra data come from the optional statistics bean and are each
            // skipped when absent.
            if (result != null) {
                if (!TextUtils.isEmpty(result.getPosName())) {
                    object.put(StringDecoder.decode(""), result.getPosName());
                }
                if (result.getExtraData() != null) {
                    object.put(StringDecoder.decode(""), result.getExtraData());
                }
            }
            object.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            object.put(StringDecoder.decode(""), bean.getTotalImpTimes());

            // Both boxed flags are written only when non-null.
            if (bean.getIsShowWithView() != null) {
                object.put(StringDecoder.decode(""), bean.getIsShowWithView());
            }


            if (bean.getIsSameResource() != null) {
                object.put(StringDecoder.decode(""), bean.getIsSameResource());
            }

            // Device-environment flags read at impression time: developer settings, USB debugging
            // and VPN state, through Machine and NetUtil.
            object.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(AdCoreManager.getApp()));
            object.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(AdCoreManager.getApp()));
            object.put(StringDecoder.decode(""), NetUtil.isVPN());

            putEventData(object, bean);


            // Code 200 routes the payload to one event key, and every other code sends the same
            // payload under the other key.
            if (errCode == 200) {
                instance().sendEvent(StringDecoder.decode(""), object);
            } else {
                instance().sendEvent(StringDecoder.decode(""), object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告奖励上报
     *
     * @param bean 广告bean
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        // The reward event has the same shape as the close event, with the reward duration and
        // optional show-with-view flag.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(""), bean.getUnitRequestType());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRewardTake());
            if (bean.getIsShowWithView() != null) {
                object.put(StringDecoder.decode(""), bean.getIsShowWithView());
            }
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        // No null guard here. putAdCommonInfo dereferences bean first, so a null bean throws
        // NullPointerException, which the JSONException catch does not handle.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(""), bean.getUnitRequestType());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            object.put(StringDecoder.decode(""), bean.getAdClickTake());
            // The install flag comes from the bean and is always sent.
            object.put(StringDecoder.decode(""), bean.isInstall());
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告请求结果上报
     *
     * @param bean    广告bean
     * @param errCode 错误码
     */
    public static void reportAdTimeout(StatisticsAdBean bean, int errCode) {
        if (bean == null) {
            return;
        }
        // Sends request timings plus the given error code on top of the common ad info.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRequestTake());
            object.put(StringDecoder.decode(""), errCode);
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void logDebugBuild() {
        // 空实现
    }

    /**
     * 广告奖励请求上报
     *
     * @param bean 广告bean
     */
    public static void reportAdRewardRequest(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        // Same fields as reportAdReward apart from the show-with-view flag.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(""), bean.getUnitRequestType());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRewardTake());
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告源请求上报
     *
     * @param bean       广告bean
     * @param errCode    广告错误码
     * @param errMessage 广告错误信息
     */
    public static void reportSourceRequest(StatisticsAdBean bean, int errCode, String errMessage) {
        // Beans not flagged for upload, or failures that the error filter rejects, are only
        // printed in debug builds and never sent. Everything else is sent with error code,
        // message, timings and S2S durations.
        if (bean == null) {
            return;
        }
        // 不需要上报时仅在调试模式下格式化输出
        if (!bean.isSourceRequestUpload()) {
            if (AdCoreManager.isDebug()) {
                try {
                    // Debug payload built like the sent one, then wrapped under a second object
                    // with a fixed tag before formatting.
                    JSONObject debugBean = new JSONObject();
                    putAdCommonInfo(bean, debugBean);
                    debugBean.put(StringDecoder.decode(""), errCode);
                    debugBean.put(StringDecoder.decode(""), errMessage);
                    debugBean.put(StringDecoder.decode(""), bean.getStartRequestTime());
                    debugBean.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                    debugBean.put(StringDecoder.decode(""), bean.getAdRequestTake());
                    long s2SRequestPriceTake = bean.getS2SRequestPriceTake();
                    // S2S price and material durations appear only when positive, matching the
                    // sent payload below.
                    if (s2SRequestPriceTake > 0) {
                        debugBean.put(StringDecoder.decode(""), bean.getS2SRequestPriceTake());
                    }
                    long s2SRequestMaterialTake = bean.getS2SRequestMaterialTake();
                    if (s2SRequestMaterialTake > 0) {
                        debugBean.put(StringDecoder.decode(""), bean.getS2SRequestMaterialTake());
                    }

                    JSONObject object22 = new JSONObject();
                    object22.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    object22.put(StringDecoder.decode(""), debugBean);
                    JsonUtils.formatJson(object22.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Beans not flagged for upload stop here in every build type.
            return;
        }
        // 排除过滤的错误数据
        if (bean.getStgType().equals(StringDecoder.decode(""))) {
            if (!StringDecoder.decode("").equals(bean.getPriority())) {
                // isFiltering starts true, and true means the event is sent. It stays true when
                // the listed code's entry is empty or null, or when errMessage matches it. It
                // becomes false when the code is not listed or nothing matches.
                boolean isFiltering = true;
                checkMessage:
                {
                    if (errorMessages.containsKey(errCode)) {
                        String filtStr = errorMessages.get(errCode);
                        if (TextUtils.isEmpty(filtStr)) {
                            break checkMessage;
                        }
                        if (filtStr != null) {
                            // An entry without the marker must equal errMessage exactly. With the
                            // marker it is split, and any piece equal to errMessage counts as a
                            // match. String.split treats the marker as a regular expression.
                            if (!filtStr.contains(StringDecoder.decode(""))) {
                                isFiltering = filtStr.equals(errMessage);
                                break checkMessage;
                            }
                            String[] array = filtStr.split(StringDecoder.decode(""));
                            for (String s : array) {
                                if (s.equals(errMessage)) {
                                    break checkMessage;
                                }
                            }
                        }
                    }
                    // 错误码不在列表中或信息不匹配
                    isFiltering = false;
                }

                // A false result suppresses the event: debug builds print it, then the method
                // returns without reporting.
                if (!isFiltering) {
                    if (AdCoreManager.isDebug()) {
                        try {
                            JSONObject debugBean = new JSONObject();
                            putAdCommonInfo(bean, debugBean);
                            debugBean.put(StringDecoder.decode(""), errCode);
                            debugBean.put(StringDecoder.decode(""), errMessage);
                            debugBean.put(StringDecoder.decode(""), bean.getStartRequestTime());
                            debugBean.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                            debugBean.put(StringDecoder.decode(""), bean.getAdRequestTake());
                            long s2SRequestPriceTake = bean.getS2SRequestPriceTake();
                            if (s2SRequestPriceTake > 0) {
                                debugBean.put(StringDecoder.decode(""), bean.getS2SRequestPriceTake());
                            }
                            long s2SRequestMaterialTake = bean.getS2SRequestMaterialTake();
                            if (s2SRequestMaterialTake > 0) {
                                debugBean.put(StringDecoder.decode(""), bean.getS2SRequestMaterialTake());
                            }

                            JSONObject object22 = new JSONObject();
                            object22.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            object22.put(StringDecoder.decode(""), debugBean);
                            JsonUtils.formatJson(object22.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    return;
                }
            } else {
                // This branch does no filtering, so failures with this priority always fall
                // through to sending.
                StringDecoder.decode("");
            }
        }
        // Reached only for beans flagged for upload whose failure either skipped the filter or
        // matched it.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), errCode);
            object.put(StringDecoder.decode(""), errMessage);
            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRequestTake());
            long s2SRequestPriceTake = bean.getS2SRequestPriceTake();
            if (s2SRequestPriceTake > 0) {
                object.put(StringDecoder.decode(""), bean.getS2SRequestPriceTake());
            }
            long s2SRequestMaterialTake = bean.getS2SRequestMaterialTake();
            if (s2SRequestMaterialTake > 0) {
                object.put(StringDecoder.decode(""), bean.getS2SRequestMaterialTake());
            }

            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建session ID
     */
    public static String createSessionId() {
        // Session ids come from SceneUtil.newSessionId, which decides their format and uniqueness.
        return SceneUtil.newSessionId();
    }

    /**
     * 广告位基础信息打点
     *
     * @param bean 业务bean对象
     */
    public static void reportBeanBasic(AdStatisticsBean bean) {
        // Position id, name and type only. It goes through sendLocalEvent, so it is never
        // forwarded to StatisticsProvider, and a failed put still sends the partial object.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), bean.getPosId());
            object.put(StringDecoder.decode(""), bean.getPosName());
            object.put(StringDecoder.decode(""), bean.getPosType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        instance().sendLocalEvent(StringDecoder.decode(""), object);
    }

    /**
     * 广告位事件打点
     *
     * @param bean 业务bean对象
     */
    public static void reportBeanEvent(AdStatisticsBean bean) {
        // Position record plus ad key and extra list, built with putBeanInfo and sent locally.
        JSONObject object = new JSONObject();
        try {

            putBeanInfo(bean, object);

            object.put(StringDecoder.decode(""), bean.getAdKey());
            object.put(StringDecoder.decode(""), bean.getExtraList());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        instance().sendLocalEvent(StringDecoder.decode(""), object);
    }

    /**
     * 广告位详细信息打点
     *
     * @param bean 业务bean对象
     */
    public static void reportBeanDetail(AdStatisticsBean bean) {
        // Position record plus bid source, name and code, network code, price bucket, bid info,
        // cache rank and fill limit, sent locally.
        JSONObject object = new JSONObject();
        try {

            putBeanInfo(bean, object);

            object.put(StringDecoder.decode(""), bean.getRawBidSource());
            object.put(StringDecoder.decode(""), bean.getRawBidName());
            object.put(StringDecoder.decode(""), bean.getRawBidCode());
            object.put(StringDecoder.decode(""), bean.getNetworkCode());
            // Cache take time only when positive.
            long cacheTakeTime = bean.getCacheTakeTime();
            if (cacheTakeTime > 0) {
                object.put(StringDecoder.decode(""), cacheTakeTime);
            }
            object.put(StringDecoder.decode(""), bean.getPriceBucket());

            object.put(StringDecoder.decode(""), bean.getBidInfo());
            int cacheRank = bean.getCacheRank();
            // A negative cache rank is replaced by a fixed string, so this key holds an Integer or
            // a String. For example 2 is sent as 2, and -1 becomes the string.
            object.put(StringDecoder.decode(""), cacheRank >= 0 ? Integer.valueOf(cacheRank) : StringDecoder.decode(""));
            int fillLimit = bean.getFillLimit();
            // Fill limits of zero or below become -1. For example 0 and -3 both give -1, and 5
            // stays 5.
            object.put(StringDecoder.decode(""), fillLimit <= 0 ? -1 : fillLimit);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            bean.getPriceBucket();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        instance().sendLocalEvent(StringDecoder.decode(""), object);
    }

    /**
     * Position fields of an AdStatisticsBean, for the bean-based reports. Without a virtual id,
     * the real position id and the position type name fill the virtual slots. JSONException
     * propagates to the caller.
     */
    private static void putBeanInfo(AdStatisticsBean bean, JSONObject object) throws JSONException {
        object.put(StringDecoder.decode(""), bean.getPosId());
        object.put(StringDecoder.decode(""), bean.getPosName());
        object.put(StringDecoder.decode(""), bean.getPosType());
        object.put(StringDecoder.decode(""), bean.getPosTypeName());
        object.put(StringDecoder.decode(""), bean.getShowLimit());
        object.put(StringDecoder.decode(""), bean.getEcpmLimit());
        if (TextUtils.isEmpty(bean.getVPosId())) {
            object.put(StringDecoder.decode(""), bean.getPosId());
            object.put(StringDecoder.decode(""), bean.getPosTypeName());
        } else {
            object.put(StringDecoder.decode(""), bean.getVPosId());
            object.put(StringDecoder.decode(""), bean.getVPosName());
        }
        object.put(StringDecoder.decode(""), bean.getLoadMode());
        object.put(StringDecoder.decode(""), bean.getRequestTag());
        object.put(StringDecoder.decode(""), bean.getExtraTag());
        object.put(StringDecoder.decode(""), bean.getAdFlag());
        object.put(StringDecoder.decode(""), bean.getCsjRequestId());
        object.put(StringDecoder.decode(""), bean.getPlacementRequestId());
    }

    /**
     * 将业务bean序列化后打点
     *
     * @param jsonBean 业务bean对象
     */
    public static void reportJsonBean(JsonStatisticsBean jsonBean) {
        // fastjson serializes the bean with JsonFieldFilter deciding which properties are written.
        // The string is re-parsed into org.json because sendEvent takes a JSONObject. jsonBean
        // must be non-null for getClass, and a parse failure drops the event.
        String jsonStr = JSON.toJSONString(jsonBean, new JsonFieldFilter(jsonBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject object = new JSONObject(jsonStr);
            instance().sendEvent(StringDecoder.decode(""), object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告事件报错时打点
     *
     * @param bean          广告bean
     * @param exceptionInfo 错误信息
     */
    public static void reportAdError(StatisticsAdBean bean, ErrorInfo exceptionInfo) {
        if (bean == null) {
            return;
        }
        // exceptionInfo is dereferenced without a check, so it must be non-null. The duration
        // field reuses getAdRewardTake.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), exceptionInfo.getCode());
            object.put(StringDecoder.decode(""), exceptionInfo.getMessage());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRewardTake());
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告点击后打点
     */
    public static void reportAdClickResult(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        // Same fields as reportAdClick plus the click-same flag, but guarded against a null bean.
        JSONObject object = new JSONObject();
        try {
            putAdCommonInfo(bean, object);
            object.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(""), bean.getUnitRequestType());

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            object.put(StringDecoder.decode(""), bean.getAdClickTake());
            object.put(StringDecoder.decode(""), bean.isInstall());

            if (bean.getIsCilckSame() != null) {
                object.put(StringDecoder.decode(""), bean.getIsCilckSame());
            }
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * 广告结果上报 成功或错误码
     *
     * @param bean    广告bean
     * @param result  是否成功
     * @param errCode 广告错误码
     */
    public static void reportAdFill(StatisticsAdBean bean, boolean result, int errCode) {
        if (bean == null) {
            return;
        }
        // The fill result chooses between two fixed strings, and the error code is sent as a
        // String, e.g. 123 becomes "123".
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), StringDecoder.decode(result ? "" : ""));
            object.put(StringDecoder.decode(""), String.valueOf(errCode));
            object.put(StringDecoder.decode(""), bean.getSourceId());
            object.put(StringDecoder.decode(""), bean.getPlacementId());
            object.put(StringDecoder.decode(""), bean.getAdEcpm());
            // Prefers the request session id, then the session id, else an empty string, so the
            // session key is always present.
            if (!TextUtils.isEmpty(bean.getReqSessionId())) {
                object.put(StringDecoder.decode(""), bean.getReqSessionId());
            } else if (!TextUtils.isEmpty(bean.getSessionId())) {
                object.put(StringDecoder.decode(""), bean.getSessionId());
            } else {
                object.put(StringDecoder.decode(""), "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even when a put above failed, with whatever fields were set.
        putEventData(object, bean);
        instance().sendEvent(StringDecoder.decode(""), object);

    }

    /**
     * 上报一条广告统计，事件名取自 bean 的 event
     */
    public static void report(StatisticsAdBean bean) {
        // No try is needed because putAdCommonInfo catches its own JSONException. bean must be
        // non-null, and its public event field picks the event name, falling back to defaultEvent.
        JSONObject object = new JSONObject();
        putAdCommonInfo(bean, object);
        putEventData(object, bean);
        instance().sendEvent(TextUtils.isEmpty(bean.event) ? defaultEvent : bean.event, object);
    }

    /**
     * The caller's JSON is sent locally unchanged, still merged over the common fields by
     * buildEventJson.
     */
    public static void reportRawEvent(String eventKey, JSONObject eventData) {
        instance().sendLocalEvent(eventKey, eventData);
    }

    /**
     * Does nothing when the bean has no event data. Otherwise StatisticsDataAUtils.copyJson writes
     * it into the target object.
     */
    private static void putEventData(JSONObject object, StatisticsAdBean bean) {
        if (bean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(bean.getEventDataJsonObject(), object);
        }
    }


    /**
     * Key and description under fixed field names, sent locally under a fixed event key.
     */
    public static void reportSimpleEvent(String key, String desc) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), key);
            object.put(StringDecoder.decode(""), desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        instance().sendLocalEvent(StringDecoder.decode(""), object);
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the single instance, only on the
     * first instance() call, and class initialisation makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }

    private static StatisticsReporter instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the merged payload and reports it through AdEventController. A JSONException drops
     * the event with no log.
     */
    public void sendEvent(String eventKey, JSONObject eventData) {
        try {
            JSONObject eventJson = buildEventJson(eventKey, eventData);
            AdEventController.getInstance(AdCoreManager.getApp()).report(eventKey, eventJson);
            // For two particular event keys the same eventJson object also goes to
            // StatisticsProvider.execUpload. eventKey must be non-null or equals throws.
            if (eventKey.equals(StringDecoder.decode("")) || eventKey.equals(StringDecoder.decode(""))) {
                StatisticsProvider.getInstance().execUpload(AdCoreManager.getApp(), eventKey, eventJson);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same as sendEvent but never forwards to StatisticsProvider, whatever the key.
     */
    public void sendLocalEvent(String eventKey, JSONObject eventData) {
        try {
            JSONObject eventJson = buildEventJson(eventKey, eventData);
            AdEventController.getInstance(AdCoreManager.getApp()).report(eventKey, eventJson);
        } catch (JSONException e) {
        }
    }

    /**
     * 广告请求次数上报
     *
     * @param bean    广告bean
     * @param errCode 错误码
     */
    public static void reportAdRequestTimes(StatisticsAdBean bean, int errCode) {
        if (bean == null) {
            return;
        }
        String source = StringDecoder.decode("");
        String request = StringDecoder.decode("");
        String placement = bean.getPlacementId();
        String ecpm = StringDecoder.decode("");
        JSONObject object = new JSONObject();
        try {
            // Common ad info and request timings, with the error code sent as a String as in
            // reportAdFill.
            putAdCommonInfo(bean, object);

            object.put(StringDecoder.decode(""), bean.getStartRequestTime());
            object.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(""), bean.getAdRequestTake());

            object.put(StringDecoder.decode(""), String.valueOf(errCode));
            putEventData(object, bean);
            instance().sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
