/*
 * Wraps the Sensors Analytics SDK for the app. init configures and starts the SDK and uploads
 * one-time profile properties and common super properties. It then installs a track callback that
 * runs a daily task, adds an event listener that schedules flushes, and enables autotrack. Last,
 * it replaces the SDK's stored instances with a SensorsAnalyticsProxy through reflection. The
 * static helpers identify the device, track an event, register one super property, and save or
 * load a tracking flag in KeyValueStore; they all go through SensorsDataAPI.sharedInstance(),
 * which init starts.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.network.TokenStore;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.KeyValueStore;
import com.obraren.tool.utils.ThreadHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppFlagPrefs;
import unnamed.ChannelReader;
import unnamed.DailyTaskRunner;
import unnamed.DeviceIdUtils;
import unnamed.StringBuilderHelper;

/**
 * 神策统计封装
 */
public class SensorsStatistics {

    /**
     * 首次运行标志，用户属性仅上传一次
     */
    private static final String FIRST_START_FLAG_KEY = StringDecoder.decode("");
    /**
     * True when the class loads; setTrackingEnabled overwrites it, and loadTrackingEnabled reloads
     * it from KeyValueStore.
     */
    private static boolean trackingEnabled;

    static {
        StringDecoder.decode("");
        new ArrayList<>();
        Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);
        trackingEnabled = true;
    }

    /**
     * Sets the DeviceIdUtils device id as the SDK's distinct id, then enables collection; init
     * calls this before starting the SDK when enableCollect is true.
     */
    public static void identifyAndEnableCollect(Context context) {
        SensorsDataAPI.sharedInstance().identify(DeviceIdUtils.getDeviceId(context)); //设置Device ID
        // 开启sdk数据采集
        SensorsDataAPI.sharedInstance().enableDataCollect();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * A null or empty event name returns without tracking; any other name is passed to the SDK
     * together with its properties.
     */
    public static void track2(String event, JSONObject properties) {
        if (TextUtils.isEmpty(event)) {
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        SensorsDataAPI.sharedInstance().track(event, properties);

        if (67108864L  > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Saves the flag so that loadTrackingEnabled returns it after a restart; this method does not
     * start or stop SDK collection itself.
     */
    public static void setTrackingEnabled(boolean enable) {
        trackingEnabled = enable;
        KeyValueStore.putBoolean(StringDecoder.decode(""), enable);
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void init(Application application, boolean enableCollect, boolean isDebug) {
        // Uses the BD service's debug server URL when DebugFlags.hasMatchingSource() is true, and
        // its production URL otherwise.
        SAConfigOptions saConfigOptions = new SAConfigOptions(
                DebugFlags.hasMatchingSource() ? RouterServiceManager//测试地址
                        .getInstance()
                        .getBdService()
                        .getDebugServerUrl() : RouterServiceManager//正式地址
                        .getInstance()
                        .getBdService()
                        .getServerUrl()
        );

        // 开启热力图
        saConfigOptions.enableHeatMap(true);

        // 开启 SDK 日志
        saConfigOptions.enableLog(isDebug);
        // Collection is decided before startWithConfigOptions: either identify and enable it, or
        // disable it on the options.
        if (enableCollect) {
            //在sdk初始化之前开启数据采集
            identifyAndEnableCollect(application);
        } else {
            //在sdk初始化之前关闭数据采集
            saConfigOptions.disableDataCollect();
        }

        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

        // The channel is read once and reused for the profile and for two super properties.
        final String defChannel = ChannelReader.getChannel(application);

        // Any exception in this block skips the rest of it, including both uploads, while init
        // itself continues.
        try {
            // 注册用户属性
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getBdService().getUserId());//激活用户id
            profile.put(StringDecoder.decode(""), defChannel);//渠道
            profile.put(StringDecoder.decode(""), AppUtils.getAppName());//app名

            // 上传用户属性，这里通过首次运行标志来，仅上传一次
            if (KeyValueStore.getBoolean(FIRST_START_FLAG_KEY, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(profile); //初始化 Profile 属性
                KeyValueStore.putBoolean(FIRST_START_FLAG_KEY, false);
            }

            // 注册公共属性 ，上传公共属性
            JSONObject prop = new JSONObject();
            prop.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getBdService().getUserId());//激活用户id
            prop.put(StringDecoder.decode(""), defChannel); //渠道
            // Sends only whether a message token exists, not the token itself.
            prop.put(StringDecoder.decode(""), !TextUtils.isEmpty(TokenStore.getMsgToken()));
            prop.put(StringDecoder.decode(""), RouterServiceManager.getInstance().getAppConfig().getPrdId()); //产品id
            prop.put(StringDecoder.decode(""), AppFlagPrefs.getCachedString());
            prop.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode())); //应用版本strCode
            prop.put(StringDecoder.decode(""), defChannel); //统计渠道
            prop.put(StringDecoder.decode(""), AppUtils.getAppVersionCode()); //统计版本
            prop.put(StringDecoder.decode(""), 310);
            prop.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());

            // The SDK attaches these registered properties to later events.
            SensorsDataAPI.sharedInstance().registerSuperProperties(prop);
        } catch (Exception ignored) {
        }


        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                // For either of two event names, runs the daily task once per day-of-year number.
                // The stored value starts at 0; an event on day 45 runs it and stores 45, later
                // events that day match 45 and skip, and day 46 runs it again.
                if ((eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode("")))
                        && Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != KeyValueStore.getInt(StringDecoder.decode(""), 0)) {
                    // 每天只执行一次
                    DailyTaskRunner.getInstance(application)
                            .execute();

                    // Flushes on a background thread 300 ms later.
                    ThreadHelper.postBackgroundDelayed(NoahFlushTask.INSTANCE, 300);

                    KeyValueStore.putInt(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                }

                if (Build.BRAND.equals("") && System.currentTimeMillis()  < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                // Returning true lets every event through; this callback never drops one.
                return true;
            }
        });

        //添加全埋点回调监听
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventJson) {
                try {
                    // getString throws JSONException when the field is missing; that is caught
                    // below, so only a matching value posts FlushTask with a 1000 ms delay.
                    if (eventJson.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
                        ThreadHelper.postBackgroundDelayed(FlushTask.INSTANCE, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void login() {
                if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void logout() {
                if (Build.BRAND.equals("") && System.currentTimeMillis()  < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void identify() {
                if (Build.BRAND.equals("") && System.currentTimeMillis()  < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void resetAnonymousId() {
                for (int i = 0; i < 10; i++) {}
            }
        });
        // Log output is also set on the started instance, using the same isDebug value as the
        // options.
        SensorsDataAPI.sharedInstance().enableLog(isDebug);
        try {
            //指定自动采集的类型
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            // Autotracks app start, app end and screen views, plus fragment page views; any
            // failure is only printed.
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            // 开启 Fragment 页面浏览数据采集
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));

        if (67108864L  > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

        // SDK 6.0.0: no React Native autotrack; the heat map is on through saConfigOptions.enableHeatMap(true)


        try {
            //使用代理模式替换实例
            Class<?> sensorsDataAPI = Class.forName(StringDecoder.decode(""));
            Method trackMethod = sensorsDataAPI.getDeclaredMethod(StringDecoder.decode(""), String.class, JSONObject.class);
            trackMethod.setAccessible(true);
            // Invokes the static no-argument method reflectively to get the running instance that
            // the proxies wrap.
            Method sharedInstanceMethod = sensorsDataAPI.getDeclaredMethod(StringDecoder.decode(""));
            Object sharedInstanceObj = sharedInstanceMethod.invoke(null);
            Class<?> mInstances = Class.forName(StringDecoder.decode(""));
            // Reads a static field, which is expected to be a Map of instances, through
            // reflection.
            Field instanceField = mInstances.getDeclaredField(StringDecoder.decode(""));
            instanceField.setAccessible(true);

            //获取到当前的mInstances
            Object o = instanceField.get(null);

            if (o instanceof Map) {
                // 把代理对象放进 mInstances
                Map<Object, Object> mInstances0 = (Map<Object, Object>) o;
                // Replaces every value with its own new proxy around the same instance; put on
                // keys that already exist is not a structural change, so iterating keySet does not
                // throw ConcurrentModificationException.
                for (Object key : mInstances0.keySet()) {
                    mInstances0.put(key, new SensorsAnalyticsProxy((SensorsDataAPI) sharedInstanceObj));
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
                instanceField.set(o, mInstances0);
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } catch (Exception e) {
            // Any failure in the lookup leaves the stored instances unchanged, and init still
            // returns normally.
            StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(e).toString();
        }

        if (System.currentTimeMillis()  < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }

    }

    /**
     * 加载是否开启统计
     */
    public static boolean loadTrackingEnabled() {
        // Reads the saved flag, which is true when it was never stored, and caches it in
        // trackingEnabled.
        trackingEnabled = KeyValueStore.getBoolean(StringDecoder.decode(""), true);
        if (67108864L  > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return trackingEnabled;
    }

    /**
     * 注册单个公共属性
     *
     * @param msgToken 属性值
     */
    public static void registerSuperProperty(String msgToken) {
        // Registers the value under one fixed key; a JSONException is only printed, and nothing is
        // registered in that case.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), msgToken);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

}
