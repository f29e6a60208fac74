package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsDispatcher;
import unnamed.UroiAdEvent;
import unnamed.UroiSyncLock;
import unnamed.UroiUploadRequest;
import unnamed.AdEventReporter;

public class AdStatsReporter {

    private static volatile String pendingReferrer;

    private List<PendingEvent> pendingEvents;
    private StatsNetController netController;
    private Context appContext;
    private static AdStatsReporter instance;

    private AdStatsReporter(Context context) {
        appContext = context.getApplicationContext();
        netController = new StatsNetController(appContext);
    }

    /**
     * Puts key and value into a nested object of the given JSON text.
     * Returns the input unchanged if it cannot be parsed or modified.
     */
    public static String mergeExtras(String jsonStr, String key, String value) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            JSONObject inner = object.optJSONObject(StringDecoder.decode(""));
            if (inner == null) {
                inner = new JSONObject();
                object.put(StringDecoder.decode(""), inner);
            }
            inner.put(StringDecoder.decode(""), key);
            inner.put(StringDecoder.decode(""), value);
            return object.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * Singleton.
     *
     * @param context any context; its application context is kept.
     */
    public static AdStatsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatsReporter.class) {
                if (instance == null) {
                    instance = new AdStatsReporter(context);
                }
            }
        }

        return instance;
    }

    public static void setPendingReferrer(String referrer) {
        pendingReferrer = referrer;
    }

    private UROIAdEnum.ADN resolveAdNetwork(String name) {
        if (StringDecoder.decode("").equals(name)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode("").equals(name)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode("").equals(name)) {
            return UROIAdEnum.ADN.baidu;
        } else {
            return UROIAdEnum.ADN.other;
        }
    }

    /**
     * Report ad error
     *
     * @param adPos ad position
     * @param adId  ad id
     * @param supplierName ad supplier name
     * @param code  error code
     * @param extra  extra fields, may be null
     */
    public void reportAdEvent(String adPos, String adId, String supplierName, int code,
                                            @Nullable Map<String, Object> extra) {
        AdEventReporter.getInstance(appContext).reportAdFail(adPos, adId, supplierName,
                code, extra);
    }

    /**
     * Reports a page show event, then registers the page name and checks it
     * against the registered names.
     *
     * @param appComponentName name of the source component
     * @param pageName         the name of the page
     */
    public void trackActivityShow(String appComponentName, String pageName) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), appComponentName);
            data.put(StringDecoder.decode(""), pageName);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        String eventName = StringDecoder.decode("");
        dispatchEvent(eventName, data);

        ValidActivityStore.getInstance().registerName(pageName);
        ValidActivityStore.getInstance().checkValidActivity(pageName);
    }

    public void reportSceneAdShow(SceneAdRequest mSceneAdRequest, String errMsg, String adRequestId, int included,
                                  @Nullable Map<String, Object> extra, Map<String, Object> adParams) {
        AdEventReporter.getInstance(appContext).reportAdShow(mSceneAdRequest, errMsg, adRequestId, included, extra, adParams);
    }

    /**
     * Unless retain is set, dispatches all queued events and flushes the dispatcher.
     * @param retain when true, nothing is done.
     */
    public void flushEvents(boolean retain) {
        if (!retain) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    dispatchEvent(event.eventName, event.payload);
                }
                pendingEvents.clear();
            }

            StatisticsDispatcher.getInstance(appContext).flush();
        }

    }

    /**
     * Reports an event with a title, an optional description and an optional id.
     * Nothing is reported when the title is empty.
     *
     * @param eventId event id, may be empty
     * @param title event title
     * @param desc  event description, may be empty
     */
    public void reportKeyedEvent(String eventId, String title, String desc) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), title);
            if (!TextUtils.isEmpty(desc)) {
                data.put(StringDecoder.decode(""), desc);
            }

            if (!TextUtils.isEmpty(eventId)) {
                data.put(StringDecoder.decode(""), eventId);
            }

            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void dispatchEvent(String eventName, JSONObject data) {
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            if (pendingEvents == null) {
                pendingEvents = new ArrayList<>();
            }
            pendingEvents.add(new PendingEvent(eventName, data));

            return;
        }

        CommonCachedExecutors.runInThread(() -> netController.submitEvent(eventName, data));
    }

    /**
     * Reports an event, attaching and then clearing the pending referrer if one is set,
     * and passes the same data to the third-party upload.
     */
    public void reportWithReferrer(String eventId) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventId);
            if (!TextUtils.isEmpty(pendingReferrer)) {
                data.put(StringDecoder.decode(""), pendingReferrer);
                pendingReferrer = null;
            }

            dispatchEvent(StringDecoder.decode(""), data);

            StatisticsProvider.getInstance().execUpload(appContext, StringDecoder.decode(""), data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports an event carrying only its id.
     *
     * @param eventId event id
     */
    public void reportSimpleEvent(String eventId) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventId);

            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a uroi ad event. Returns early until the UROI SDK has been initialised.
     *
     * @param adPos      ad position, used as the scene
     * @param adId       ad id
     * @param operate    ad operation
     * @param adSupplier ad supplier name
     * @param adPrice    ad price, may be null
     * @param adMd5Price value whose MD5 is attached, may be null
     */
    public void reportUroiAdEvent(String adPos, @NonNull String adId, @NonNull UROIAdEnum.Operate operate,
                                  @NonNull String adSupplier, @Nullable Double adPrice, @Nullable String adMd5Price) {
        IModuleSceneAdService mModuleService = ModuleService.getService(IModuleSceneAdService.class);
        if (!mModuleService.hasCsjUroiSdkInit()) {
            return;
        }

        UroiAdEvent.Builder builder = new UroiAdEvent.Builder();
        builder.setAdId(adId);
        builder.setOperate(operate);
        builder.setAdn(resolveAdNetwork(adSupplier));
        builder.setIsShow(operate == UROIAdEnum.Operate.ad_show);
        builder.setScene(adPos);
        builder.setSdkVersion(String.valueOf(mModuleService.getSDKVersionCode()));

        if (!TextUtils.isEmpty(adMd5Price)){
            builder.setPriceMd5(Md5Utils.MD5Encode(adMd5Price));
        }

        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (adPrice == null || adPrice == 0) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(adPrice));
            }
        }
        builder.build();
        synchronized (UroiSyncLock.class) {
            // nothing is done while holding the lock
        }
    }


    public void reportSceneAdEvent(SceneAdRequest mSceneAdRequest, String errMsg, String adRequestId, int included,
                                   @Nullable Map<String, Object> extra, Map<String, Object> adParams) {
        AdEventReporter.getInstance(appContext).reportAdClick(mSceneAdRequest, errMsg,
                adRequestId, included, extra, adParams);
    }

    public void reportPairEvent(String eventType, String eventDesc) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), eventType);
            data.put(StringDecoder.decode(""), eventDesc);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        dispatchEvent(StringDecoder.decode(""), data);
    }

    public void flushUploads() {
        StatisticsDispatcher.getInstance(appContext).attachFilter(new UroiUploadRequest().build());
    }

    public void reportMapEvent(String eventName, Map<?, ?> data) {
        try {
            dispatchEvent(eventName, new JSONObject(data));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void reportRawAdEvent(int adType, String pageFrom, String posId, String requestId, String supplier) {
        AdEventReporter.getInstance(appContext).reportEvent(adType, pageFrom, posId, requestId, supplier);
    }

    private class PendingEvent {
        String eventName;
        JSONObject payload;

        public PendingEvent(String eventName, JSONObject payload) {
            this.eventName = eventName;
            this.payload = payload;
        }
    }
}
