/*
 * Collects analytics events and user-profile updates, enriches them, and hands them to
 * SensorsDataUploader. While PrivacyManager reports privacy enabled, every dispatched event is
 * queued in pendingEvents instead of being sent. initialize(false) later builds the device id and
 * the device super properties, then replays the queue in order. Track events are assembled from
 * the super properties, the profile stored in profileStore, the caller's properties, network
 * details and a same-day flag. Profile events carry only the caller's properties. profileAppend
 * only merges into the stored profile, which then rides along on later track events.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.PrivacyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;
import unnamed.JsonPrefStore;
import unnamed.NetworkNameProvider;
import unnamed.SharedPrefsStore;

public class SensorsDataTracker {

    private static final String tag = StringDecoder.decode("");

    /**
     * Holds a saved date string that isSameDay compares against; this class only reads it.
     */
    private final SharedPrefsStore dayStore;
    /**
     * Persisted profile JSON, locked on its own monitor in both the merge in profileAppend and the
     * copy in dispatchEvent.
     */
    private final JsonPrefStore profileStore;
    /**
     * Unmodifiable device info built by buildDeviceInfo. It stays null until privacy is off at
     * construction or initialize(false) runs, and it forms the base of every track payload.
     */
    private Map<String, Object> superProperties;
    private String deviceId = null;

    /**
     * Created lazily on the first isSameDay call that finds a saved date.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Captures the arguments of a dispatch deferred while privacy is enabled, so initialize can
     * replay it unchanged.
     */
    private class EventRecord {
        EventType type;
        String eventName;
        JSONObject properties;

        public EventRecord(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    private List<EventRecord> pendingEvents;

    /**
     * Device data is gathered only when privacy is not enabled at construction; otherwise deviceId
     * and superProperties stay null until initialize(false).
     */
    private SensorsDataTracker() {
        // 尝试设置配置
        if (!PrivacyManager.getInstance().isPrivacyEnabled()) {
            deviceId = Machine.getDeviceAndroidId(AdCoreManager.getApp());
            superProperties = buildDeviceInfo();
        }

        profileStore = new JsonPrefStore();
        dayStore = new SharedPrefsStore();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the tracker is built lazily and
     * once, under the JVM's class-initialisation guarantee.
     */
    private static class InstanceHolder {
        private static final SensorsDataTracker instance = new SensorsDataTracker();
    }

    public static SensorsDataTracker getInstance() {
        SensorsDataTracker tracker = InstanceHolder.instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tracker;
    }

    /**
     * Creates the queue on first use, then locks it for the add so that it does not interleave
     * with the replay loop in initialize, which holds the same lock.
     */
    private void addPendingEvent(EventType type, String pendingName, JSONObject pendingProperties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(type, pendingName, pendingProperties));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Builds the immutable device property map. Entries whose lookup throws, such as the SDK
     * version from the module service or the app version name, are simply left out.
     */
    private Map<String, Object> buildDeviceInfo() {
        HashMap<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            deviceInfo.put(StringDecoder.decode(""), sceneAdService.getSDKVersionName());
            deviceInfo.put(StringDecoder.decode(""), sceneAdService.getSDKVersionCode());
        } catch (Exception e) {
        }

        String systemVer = Build.VERSION.RELEASE;
        // Falls back to a fixed value when the OS release string is null, so the key is always
        // present.
        deviceInfo.put(StringDecoder.decode(""), (systemVer == null ? StringDecoder.decode("") : systemVer));
        deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            // Trims the model name. An empty or null model is replaced by a fixed value instead.
            deviceInfo.put(StringDecoder.decode(""), model.trim());
        }
        try {
            PackageInfo info = AdCoreManager.getApp().getPackageManager().getPackageInfo(AdCoreManager.getApp().getPackageName(), 0);
            String versionName = info.versionName;
            deviceInfo.put(StringDecoder.decode(""), versionName);
        } catch (Exception e) {
            StringDecoder.decode("");
        }
        // The metrics size is the fallback used when reading the real display size fails.
        DisplayMetrics metrics = AdCoreManager.getApp().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        try {
            android.view.Display display = ((WindowManager) AdCoreManager.getApp()
                    .getSystemService(StringDecoder.decode(""))).getDefaultDisplay();

            int rotation = display.getRotation();

            Point point = new Point();
            // getRealSize reports the full panel size. The two StatisticsDataAUtils calls then
            // derive the stored width and height from that size and the current rotation.
            display.getRealSize(point);

            width = point.x;
            height = point.y;

            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.selectAlternateValue(rotation, width, height));
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.chooseValue(rotation, width, height));

        } catch (Exception e) {
            // On any failure the metrics width and height are stored as they are.
            deviceInfo.put(StringDecoder.decode(""), width);
            deviceInfo.put(StringDecoder.decode(""), height);
        }

        // The device id is added only when non-empty, so the key is absent rather than blank when
        // no id was obtained.
        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo.put(StringDecoder.decode(""), deviceId);
        }
        Map<String, Object> result = Collections.unmodifiableMap(deviceInfo);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Routes one event. Events are queued while PrivacyManager reports privacy enabled. Track
     * types are enriched and uploaded. PROFILE_SET and PROFILE_SET_ONCE are uploaded. Other
     * profile types fall through without being sent.
     */
    private void dispatchEvent(EventType type, String eventName, JSONObject properties) {
        if (PrivacyManager.getInstance().isPrivacyEnabled()) {
            addPendingEvent(type, eventName, properties);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        try {
            if (type.isTrack()) {
                // Starts from a copy of the super properties, so the shared unmodifiable map
                // itself is never changed.
                JSONObject superJsonObject = new JSONObject(superProperties);

                synchronized (profileStore) {
                    // The stored profile is copied before the caller's properties, so both end up
                    // in the same payload, in that order.
                    StatisticsDataAUtils.copyJson(profileStore.get(), superJsonObject);
                }

                StatisticsDataAUtils.copyJson(properties, superJsonObject);

                String networkName = NetworkNameProvider.getNetworkName(AdCoreManager.getApp());
                // Adds a boolean that compares the current network name with a fixed value,
                // followed by the raw network name.
                superJsonObject.put(StringDecoder.decode(""), networkName.equals(StringDecoder.decode("")));
                superJsonObject.put(StringDecoder.decode(""), networkName);
                long eventTime = System.currentTimeMillis();
                superJsonObject.put(StringDecoder.decode(""), isSameDay(eventTime));
                // When the payload already has a certain key and the super properties contain
                // another, that value from the super properties is written into the payload.
                if (superJsonObject.has(StringDecoder.decode("")) && superProperties.containsKey(StringDecoder.decode(""))) {
                    superJsonObject.put(StringDecoder.decode(""), superProperties.get(StringDecoder.decode("")));
                }

                SensorsDataUploader.getInstance().uploadTrack(eventName, superJsonObject);
            } else if (type.isProfile()) {
                // Profile uploads use a fresh object holding only the caller's properties, with no
                // super properties or stored profile.
                JSONObject newProfile = new JSONObject();
                StatisticsDataAUtils.copyJson(properties, newProfile);

                if (type == EventType.PROFILE_SET) {
                    SensorsDataUploader.getInstance().uploadProfileSet(newProfile);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploader.getInstance().uploadProfileSetOnce(newProfile);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns true when no date has been saved. Otherwise it formats timeInMs with the lazily
     * built pattern and compares the string exactly, so the result depends on the pattern and on
     * the default locale and time zone.
     */
    private boolean isSameDay(long timeInMs) {
        String savedDate = dayStore.getValue();
        if (TextUtils.isEmpty(savedDate)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        } else {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            }
            String currDate = dateFormat.format(timeInMs);
            boolean sameDay = savedDate.equals(currDate);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return sameDay;
        }
    }

    public void profileSet(JSONObject newProfile) {
        dispatchEvent(EventType.PROFILE_SET, null, newProfile);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Merges into the stored profile and writes it back under the profileStore lock, so a
     * concurrent track copy sees either the old or the new profile. No upload happens here.
     */
    public void profileAppend(JSONObject append) {
        synchronized (profileStore) {
            JSONObject profile = profileStore.get();
            StatisticsDataAUtils.mergeJson(append, profile);
            profileStore.put(profile);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Sends a custom event. It is queued instead when privacy is enabled.
     */
    public void track(String eventName, JSONObject props) {
        dispatchEvent(EventType.TRACK, eventName, props);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The isPrivacyEnabled argument, not PrivacyManager, decides whether device data is rebuilt
     * and the queue replayed. Replayed events go back through dispatchEvent, which checks
     * PrivacyManager again.
     */
    public void initialize(boolean isPrivacyEnabled) {
        if (!isPrivacyEnabled) {
            // 尝试设置配置
            deviceId = Machine.getDeviceAndroidId(AdCoreManager.getApp());
            superProperties = buildDeviceInfo();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    Iterator<EventRecord> iterator = pendingEvents.iterator();
                    while (iterator.hasNext()) {
                        EventRecord eventRecord = iterator.next();
                        dispatchEvent(eventRecord.type, eventRecord.eventName, eventRecord.properties);
                    }
                    // Clearing after the loop, still under the lock, drops every replayed record
                    // so that none is sent twice by a later initialize.
                    pendingEvents.clear();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
