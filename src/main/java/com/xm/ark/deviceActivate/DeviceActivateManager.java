/*
 * Manages device activation and install-source attribution, keeping results both in fields and in
 * a preferences store. Two request paths exist: with privacy enabled, obtainPrejudgeNature calls
 * requestDevicePrejudge; with privacy disabled, it waits for login and launch readiness and then
 * calls requestDeviceActivate. A separate daily path, tryActivate, uploads device data once per
 * calendar day when login, permission and launch readiness all hold. onStateChanged and
 * onUserLoginChanged flip those readiness flags and replay requests that were deferred through
 * prejudgePending. Each network path retries once on error and then reports a code 500 result;
 * success responses go through BlackPkgResolver before they are saved and dispatched to waiting
 * listeners.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.ActivateStatusManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.deviceActivate.operation.StopOperationManager;
import com.xm.ark.statistics.AdStatsReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils2;
import unnamed.PrejudgeRequester;
import unnamed.TongDunHelper;
import unnamed.ValueHolder;

/**
 * 此类逻辑根据用户隐私权限的开关产生分歧
 */
public class DeviceActivateManager {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed manager.
     */
    private static volatile DeviceActivateManager instance;
    /**
     * Backing store for the activation flag and the cached attribution fields; it is built in the
     * constructor before loadCachedConfig reads from it.
     */
    private SharePrefenceUtils prefs;

    // 设备激活状态标记（今日是否已激活成功）
    private boolean activatedToday = false;
    /**
     * Set together with activatedToday in handleActivateResult; tryActivate and
     * scheduleDelayedActivate compare it with the current time through isSameDay, so activation
     * can run again once the formatted day changes.
     */
    private long activatedTimeMillis = 0L;

    // 缓存的激活数据
    private DeviceActivateBean activateBean;

    /**
     * Listeners waiting for a prejudge result; dispatchPrejudgeResult calls each of them and then
     * clears the list, so a listener is notified once per dispatch. The copy-on-write list
     * tolerates adds during that iteration.
     */
    private List<PrejudgeListener> prejudgeCallbacks;
    /**
     * True while the tryActivate upload is in flight, so overlapping calls return early;
     * handleActivateResult and the error handler clear it.
     */
    private boolean activating = false;
    /**
     * Marks a prejudge or activation request made before its conditions held; onStateChanged and
     * onUserLoginChanged replay it, and dispatchPrejudgeResult clears it.
     */
    private boolean prejudgePending = false;
    /**
     * Blocks a second requestDeviceActivate while one is running; it is reset on success, before
     * the retry, and after the final failure.
     */
    private boolean activateRequested = false;
    /**
     * Same guard for requestDevicePrejudge, reset by applyPrejudgeNature or on error.
     */
    private boolean prejudgeRequested = false;
    /**
     * None of these counters is ever reset, so each network path retries at most once over the
     * manager's lifetime, not once per request.
     */
    private int prejudgeRetryCount = 0;
    private int activateRetryCount = 0;
    private int attributionRetryCount = 0;

    // 首次冷启动激活条件
    private boolean userLoggedIn = false;
    /**
     * Starts from the permission check in the constructor; onStateChanged with state 1 or 2 can
     * also set it, and nothing sets it back to false.
     */
    private boolean permissionGranted = false;
    /**
     * Set only by onStateChanged with state 3 or 4, and never cleared, so the launch-ready branch
     * there runs once.
     */
    private boolean launchReady = false;

    // 缓存的预判归因数据
    private String activityChannel;
    /**
     * Restored from preferences with a default of true, so a device with no cached result counts
     * as nature until a response says otherwise.
     */
    private boolean isNatureChannel;

    // 归因类型
    public int attributionType;

    // 归因控制标记
    public boolean isAttributionSuccess;
    /**
     * Null means no override; isNature prefers a non-null value over isNatureChannel. It is
     * persisted only when non-null, and loadCachedConfig restores it only if the key exists.
     */
    public Boolean natureOverride;
    /**
     * Makes loadCachedConfig read preferences only once per manager.
     */
    private boolean cacheLoaded = false;
    /**
     * Records a successful attribution that arrived while the device was already activated, so the
     * config reload in saveAttribution happens on a later successful call made while the device is
     * not activated.
     */
    private boolean attributionPending = false;

    // 归因热关闭
    private boolean attributionDisabled = false;

    /**
     * Keeps scheduleDelayedActivate from posting more than one delayed runnable at a time.
     */
    private boolean delayedActivateScheduled = false;

    /**
     * Holds a value from 0 to 9 derived from the Android ID; 0 also means not yet computed, so a
     * device that hashes to 0 recomputes it on every call and gets the same result.
     */
    private int deviceHashBucket = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Caller registered by obtainActivateBean; it is completed once and then nulled by
     * handleActivateResult, by the final tryActivate error, or by logout.
     */
    private ValueHolder pendingCallback;

    /**
     * Private so instances come only from getInstance; prefs must exist before loadCachedConfig
     * runs.
     */
    private DeviceActivateManager() {
        // 初始化权限状态
        if (ContextCompat.checkSelfPermission(AdCoreManager.getApp(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        prefs = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
        prejudgeCallbacks = new CopyOnWriteArrayList<>();

        loadCachedConfig();
    }

    /**
     * 单例
     */
    public static DeviceActivateManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads from both constructing it.
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用户登录态变化回调
     */
    public void onUserLoginChanged(boolean isLoggedIn) {
        // 登录成功
        if (isLoggedIn) {
            // On login, replays a deferred privacy-disabled activation request and also runs the
            // daily tryActivate path; each has its own guard flag, so both uploads can start.
            userLoggedIn = true;
            // 有待处理的预判请求时发起激活请求
            if (prejudgePending && launchReady) {
                requestDeviceActivate();
            }
            tryActivate();
        } else {
            // 登出后不再提供归因、激活数据
            attributionDisabled = true;
            // On logout, code -2 results fail every waiting prejudge listener and the pending
            // activation callback, and attributionDisabled makes later obtainPrejudgeNature and
            // obtainActivateBean calls answer -2 at once.
            PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
            prejudgeNatureBean.code = -2;
            dispatchPrejudgeResult(prejudgeNatureBean);
            DeviceActivateBean deviceActivateBean = new DeviceActivateBean();
            deviceActivateBean.code = -2;
            if (pendingCallback != null) {
                pendingCallback.value.onResult(deviceActivateBean);
                pendingCallback = null;
            }
        }
    }

    /**
     * 缓存预判归因结果
     */
    private void saveAttribution(String channel, boolean nature, int attributionType, boolean isAttributionSuccess,
                                 boolean persist, Boolean natureOverride) {
        // These three fields are overwritten on every call, even when channel is empty; only the
        // scene params and preference writes below skip an empty channel.
        this.activityChannel = channel;
        this.isNatureChannel = nature;
        this.attributionType = attributionType;

        // A config reload happens only on a move to success (stored false, new true) or when one
        // was deferred. Example: stored false, new true, device not activated gives a reload and
        // clears the pending flag; if the device is already activated, it sets the pending flag
        // instead.
        if (isAttributionSuccess == true) {
            if (this.isAttributionSuccess == false || attributionPending) {
                if (!AdCoreManager.isDeviceActivated()) {
                    AdConfigManager.getInstance().reloadConfig();
                    attributionPending = false;
                } else {
                    attributionPending = true;
                }
            }
        }
        this.isAttributionSuccess = isAttributionSuccess;
        this.natureOverride = natureOverride;

        // The channel is pushed to scene params only when non-empty, so an empty response does not
        // clear a channel already set.
        if (!TextUtils.isEmpty(channel)) {
            SceneAdParams sceneParams = AdCoreManager.getSceneParams();
            if (sceneParams != null) {
                sceneParams.setActivityChannel(channel);
            }
        }

        // applyPrejudgeNature and handleActivateSuccess pass persist as !nature, so only
        // non-nature results reach preferences from those paths; handleActivateResult always
        // persists.
        if (persist) {
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(StringDecoder.decode(""), channel);
            }
            prefs.putBoolean(StringDecoder.decode(""), nature);
            prefs.putInt(StringDecoder.decode(""), attributionType);
            prefs.putBoolean(StringDecoder.decode(""), isAttributionSuccess);
            // Writing the override only when non-null leaves an earlier stored override in place
            // when null is passed.
            if (natureOverride != null) {
                prefs.putBoolean(StringDecoder.decode(""), natureOverride);
            }
        }
    }


    /**
     * 检查设备是否已激活成功
     */
    public boolean isActivated() {
        // Reads the persisted flag written by markActivated; it defaults to false on a fresh
        // install, unlike the in-memory activatedToday, which resets each day.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * 标记已激活
     */
    private void markActivated() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 撤回隐私授权
     */
    public void backPrivacyAgreement(android.app.Activity activity) {
        PrivacyManager.getInstance().showBackPrivacyDialog(activity);
    }

    /**
     * 获取缓存的激活渠道数据
     */
    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * 是自然量
     */
    public boolean isNature() {
        // 优先使用外部覆盖值
        if (natureOverride != null) {
            // The override wins even when it contradicts the cached or fetched nature flag.
            return natureOverride;
        } else {
            return isNatureChannel;
        }
    }

    /**
     * 尝试激活设备
     */
    public void tryActivate() {
        // Null scene params do not block activation; only params that exist and disable inner
        // attribution stop it.
        if ((AdCoreManager.getSceneParams() != null && !AdCoreManager.getSceneParams().isEnableInnerAttribution())) {
            return;
        }
        // 正在激活中则跳过
        if (activating) {
            return;
        }

        // 今日已激活判断
        if (activatedToday) {
            // When the stored activation time falls on a different formatted day, the flag is
            // cleared and the rest of the method may start a new upload.
            boolean sameDay = isSameDay(System.currentTimeMillis(), activatedTimeMillis);
            if (sameDay) {
                return;
            }
            // 不是同一天，隔天后的第一次打开，更改激活标记
            activatedToday = false;
        }

        // 登录、权限、启动条件均满足才激活
        if (userLoggedIn && permissionGranted && launchReady) {
            // Set before the request is sent so calls made while it is in flight return at the
            // activating check.
            activating = true;
            DeviceActivateNetController controller = new DeviceActivateNetController(
                    AdCoreManager.getApp().getApplicationContext());
            controller.collectAndUpload(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The parsed bean is also kept in activateBean, which obtainActivateBean
                    // returns and prejudgeWithCode filters against; code is forced to 200 because
                    // the response body does not set it.
                    activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    activateBean.code = 200;
                    String channel = activateBean.activityChannel;
                    boolean natureChannel = activateBean.isNatureChannel;
                    reportActivateEvent(StringDecoder.decode(""), channel, natureChannel, activateBean.attributionType,
                            activateBean.isAttributionSuccess);
                    // The resolver callback decides the final nature flag: a non-empty package
                    // name forces the bean to nature before the result is handled.
                    BlackPkgResolver.getInstance().addCallback(AdCoreManager.getApp().getApplicationContext(),
                            pkgName -> {
                                if (!TextUtils.isEmpty(pkgName)) {
                                    activateBean.isNatureChannel = true;
                                }
                                // With a custom attribution controller configured, the bean goes
                                // to that controller; otherwise handleActivateResult saves it,
                                // marks the device activated and completes the pending callback.
                                if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
                                    AdCoreManager.getSceneParams().getCustomAttributionController().requestPrejudge(activateBean, new PrejudgeRequester.PrejudgeListener() {
                                    });
                                } else {
                                    handleActivateResult(DeviceActivateManager.this, activateBean, null);
                                }
                            });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reports the error and clears activating so the single retry can pass the
                    // guard; after that one retry, later failures only complete the pending
                    // callback with code 500, and do nothing if none is waiting.
                    reportActivateError(DeviceActivateManager.this, StringDecoder.decode(""), error.getMessage());
                    activating = false;
                    if (attributionRetryCount == 0) {
                        attributionRetryCount++;
                        tryActivate();
                    } else if (pendingCallback != null) {
                        DeviceActivateBean bean = new DeviceActivateBean();
                        bean.code = 500;
                        pendingCallback.value.onResult(bean);
                        pendingCallback = null;
                    }
                }
            });

        }
    }

    /**
     * 设备归因安装来源预判
     */
    public void obtainPrejudgeNature(PrejudgeListener listener, boolean forceRefresh) {
        // Answers are given in this order: disabled inner attribution gives no callback at all, a
        // cached channel gives 200, no network gives -1, and otherwise the listener is queued for
        // a network result.
        SceneAdParams sceneParams = AdCoreManager.getSceneParams();
        if ((sceneParams != null && !AdCoreManager.getSceneParams().isEnableInnerAttribution())) {
            return;
        }
        // A cached channel is enough to answer from memory unless forceRefresh is set; the nature
        // flag returned is the raw cached one, not the override used by isNature.
        if (!forceRefresh && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
            natureBean.code = 200;
            natureBean.activityChannel = activityChannel;
            natureBean.isNatureChannel = isNatureChannel;
            natureBean.attributionType = attributionType;
            natureBean.isAttributionSuccess = isAttributionSuccess;
            listener.onPrejudge(natureBean);
            return;
        }
        // 没网络直接反馈
        if (!Machine.isNetworkOK(AdCoreManager.getApp().getApplicationContext())) {
            PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
            natureBean.code = -1;
            listener.onPrejudge(natureBean);
            return;
        }
        // 隐私权限开启
        if (PrivacyManager.getInstance().isPrivacyEnabled()) {
            // The listener is queued before any request starts, so the dispatch from a fast
            // response still reaches it.
            addPrejudgeCallback(listener);
            // 启动条件满足时直接请求预判归因，否则等待
            if (launchReady || ActivityUtils2.isLaunchCompleted()) {
                requestDevicePrejudge();
            } else {
                prejudgePending = true;
            }
        } else {// 隐私权限拒绝
            // After logout the privacy-disabled path answers -2 at once without queuing the
            // listener.
            if (attributionDisabled) {
                PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
                natureBean.code = -2;
                listener.onPrejudge(natureBean);
                return;
            }
            addPrejudgeCallback(listener);
            // 已登录且启动条件满足时直接请求激活
            if (userLoggedIn && launchReady) {
                // On the privacy-disabled path the activation upload stands in for the prejudge
                // request; handleActivateSuccess later dispatches its bean to the queued
                // listeners.
                requestDeviceActivate();
            } else {
                prejudgePending = true;
                if (!userLoggedIn) {
                    // Starts a login when none exists; the deferred request is replayed only once
                    // login is reported through onUserLoginChanged.
                    IUserService userService = ModuleService.getService(IUserService.class);
                    userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult response) {
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 添加预判回调
     */
    private void addPrejudgeCallback(PrejudgeListener listener) {
        // Null listeners are ignored, so dispatchPrejudgeResult never calls a null entry; the
        // ArrayList fallback only applies if the list was never created.
        if (listener == null) {
            return;
        }
        if (prejudgeCallbacks == null) {
            prejudgeCallbacks = new ArrayList<>();
        }
        prejudgeCallbacks.add(listener);
    }

    /**
     * 回调桥接状态变化
     */
    public void onStateChanged(int state) {
        // Runs on the UI thread; states 1 and 2 grant permission, 3 and 4 mark the launch ready,
        // and any other value changes nothing.
        ThreadUtils.runInUIThread(() -> {
            if (state == 1 || state == 2) {
                // 获取权限之后激活
                if (!permissionGranted) {
                    permissionGranted = true;
                    tryActivate();
                }
            } else if (state == 3 || state == 4) {
                if (!launchReady) {
                    // 首次冷启动激活成立
                    launchReady = true;
                    // 没拿到归因的请求一遍
                    if (prejudgePending) {
                        // 根据隐私权限来看，哪个口子放行
                        if (PrivacyManager.getInstance().isPrivacyEnabled()) {
                            // A deferred request is replayed on whichever path the current privacy
                            // setting selects; on the privacy-disabled path it still waits for
                            // login.
                            requestDevicePrejudge();
                        } else {
                            if (userLoggedIn) {
                                requestDeviceActivate();
                            }
                        }
                    }
                    tryActivate();
                }
            }
        });
    }

    /**
     * 分发预判归因结果
     */
    private void dispatchPrejudgeResult(PrejudgeNatureBean natureBean) {
        // The pending flag is cleared whatever the code, including -2 and 500, so a failed result
        // also ends the deferral.
        prejudgePending = false;
        if (PrivacyManager.getInstance().isPrivacyRequired()) {
            // When privacy is required, a successful non-nature result turns privacy off, so later
            // obtainPrejudgeNature calls take the privacy-disabled branch.
            if (natureBean.code == 200 && !natureBean.isNature()) {
                PrivacyManager.getInstance().setPrivacyEnabled(false, true);
            }
        }
        if (prejudgeCallbacks != null) {
            for (PrejudgeListener prejudgeListener : prejudgeCallbacks) {
                prejudgeListener.onPrejudge(natureBean);
            }
            prejudgeCallbacks.clear();
        }
    }

    /**
     * 请求预判归因数据
     */
    private void requestDevicePrejudge() {
        // A second call while a request is in flight returns at once; its listener is already
        // queued and receives the same dispatch.
        if (prejudgeRequested) return;
        prejudgeRequested = true;
        DevicePrejudgeNetController netController = new DevicePrejudgeNetController(AdCoreManager.getApp().getApplicationContext());
        netController.requestPrejudge(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                bean.code = 200;
                String channel = bean.activityChannel;
                boolean natureChannel = bean.isNatureChannel;
                reportActivateEvent(StringDecoder.decode(""), channel, natureChannel, bean.attributionType,
                        bean.isAttributionSuccess);
                // When the package check is skipped, the bean is applied straight away and the
                // resolver is not consulted for the nature flag.
                if (ActivityUtils2.isPkgCheckSkipped()) {
                    applyPrejudgeNature(DeviceActivateManager.this, bean);
                } else {
                    BlackPkgResolver.getInstance().addCallback(AdCoreManager.getApp().getApplicationContext(),
                            pkgName -> {
                                if (!TextUtils.isEmpty(pkgName)) {
                                    bean.isNatureChannel = true;
                                }
                                applyPrejudgeNature(DeviceActivateManager.this, bean);
                            });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportActivateError(DeviceActivateManager.this, StringDecoder.decode(""), error.getMessage());
                // The guard is reset before the retry because requestDevicePrejudge would
                // otherwise return early; after the one lifetime retry, listeners get code 500.
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    prejudgeRequested = false;
                    requestDevicePrejudge();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudgeResult(bean);
                    prejudgeRequested = false;
                }
            }
        });
    }

    /**
     * 应用预判归因数据并回调
     */
    static void applyPrejudgeNature(DeviceActivateManager mgr, PrejudgeNatureBean bean) {
        // With a custom controller, saving and dispatch are left to PrejudgeListenerImpl; only the
        // local branch saves, dispatches and resets the request guard here.
        if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
            AdCoreManager.getSceneParams().getCustomAttributionController().requestPrejudge(bean, new PrejudgeListenerImpl(mgr, bean));
        } else {
            String channel = bean.activityChannel;
            boolean natureChannel = bean.isNatureChannel;
            // The override argument is null, so any stored override is left unchanged.
            mgr.saveAttribution(channel, natureChannel, bean.attributionType,
                    bean.isAttributionSuccess, !natureChannel, null);

            // 设置同盾超时时间
            TongDunHelper.setTimeout(bean.tongDunTimeout);
            // 分发预判归因结果
            mgr.dispatchPrejudgeResult(bean);

            // 重置状态，允许后续重新请求
            mgr.prejudgeRequested = false;
        }
    }

    /**
     * 请求设备激活数据
     */
    private void requestDeviceActivate() {
        // Guards the privacy-disabled activation path, which is separate from the activating flag
        // that tryActivate checks.
        if (activateRequested) return;
        activateRequested = true;
        DeviceActivateNetController controller = new DeviceActivateNetController(
                AdCoreManager.getApp().getApplicationContext());
        controller.collectAndUpload(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                bean.code = 200;
                String channel = bean.activityChannel;
                boolean natureChannel = bean.isNatureChannel;
                reportActivateEvent(StringDecoder.decode(""), channel, natureChannel, bean.attributionType,
                        bean.isAttributionSuccess);
                BlackPkgResolver.getInstance().addCallback(AdCoreManager.getApp().getApplicationContext(),
                        pkgName -> {
                            if (!TextUtils.isEmpty(pkgName)) {
                                bean.isNatureChannel = true;
                            }
                            if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getCustomAttributionController() != null) {
                                AdCoreManager.getSceneParams().getCustomAttributionController().requestPrejudge(bean, new PrejudgeRequester.PrejudgeListener() {
                                });
                            } else {
                                handleActivateSuccess(DeviceActivateManager.this, bean, null);
                            }
                        });
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportActivateError(DeviceActivateManager.this, StringDecoder.decode(""), error.getMessage());
                // After the single retry, the failure goes to prejudge listeners as code 500,
                // because this path serves obtainPrejudgeNature callers rather than
                // pendingCallback.
                if (activateRetryCount == 0) {
                    activateRetryCount++;
                    activateRequested = false;
                    requestDeviceActivate();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudgeResult(bean);
                    activateRequested = false;
                }
            }
        });
    }

    /**
     * 处理设备激活上传成功
     */
    static void handleActivateSuccess(DeviceActivateManager mgr,
                                      DeviceActivateBean deviceActivateBean, Boolean override) {
        // Completes the privacy-disabled path: it marks the device activated and saves
        // attribution, persisting only non-nature results. It then passes the activation bean to
        // dispatchPrejudgeResult, which accepts it as a PrejudgeNatureBean.
        StopOperationManager.getInstance().onActivateResult(deviceActivateBean);
        mgr.markActivated();
        // 保存数据并存储
        String channel = deviceActivateBean.activityChannel;
        boolean natureChannel = deviceActivateBean.isNatureChannel;

        mgr.saveAttribution(channel, natureChannel, deviceActivateBean.attributionType,
                deviceActivateBean.isAttributionSuccess, !natureChannel, null);

        IUserService userService = ModuleService.getService(IUserService.class);
        // The second-attribution time is stored only when the user service exists and the response
        // has a secondary attribution block.
        if (userService != null && deviceActivateBean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(deviceActivateBean.secondaryAttribution.reCallTime);
        }

        // 分发预判归因结果
        mgr.dispatchPrejudgeResult(deviceActivateBean);

        // 重置状态，允许后续重新激活
        mgr.activateRequested = false;
    }

    /**
     * 处理设备激活上传成功
     */
    static void handleActivateResult(DeviceActivateManager mgr,
                                     DeviceActivateBean deviceActivateBean, Boolean override) {
        // Completes the daily tryActivate path: it sets the once-per-day markers, always persists
        // attribution, marks the device activated, completes pendingCallback and clears
        // activating.
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        manager.activatedToday = true;
        manager.activatedTimeMillis = System.currentTimeMillis();

        StopOperationManager.getInstance().onActivateResult(deviceActivateBean);
        String channel = deviceActivateBean.activityChannel;
        boolean natureChannel = deviceActivateBean.isNatureChannel;
        mgr.saveAttribution(channel, natureChannel, deviceActivateBean.attributionType,
                deviceActivateBean.isAttributionSuccess, true, null);
        mgr.markActivated();

        // 保存二次归因时间
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && deviceActivateBean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(deviceActivateBean.secondaryAttribution.reCallTime);
        }
        if (mgr.pendingCallback != null) {
            mgr.pendingCallback.value.onResult(deviceActivateBean);
            mgr.pendingCallback = null;
        }

        mgr.activating = false;
        // Unlike the override-aware isNature checks below, this one uses the raw nature flag after
        // the package check.
        if (!deviceActivateBean.isNatureChannel) {
            AdCoreManager.onNonNatureActivated();
        }

        ActivateStatusManager.getInstance().updateStatus(deviceActivateBean.status);

        if (!mgr.isNature()) {
            AdCoreManager.isMainProcess(AdCoreManager.getApp());
        }

        // Ad sources are initialized only for non-nature devices and only when scene params exist.
        if (!mgr.isNature()) {
            if (AdCoreManager.getSceneParams() != null) {
                AdSourceManager.getInstance(AdCoreManager.getSceneParams()).initAllSources();
            }
        }
    }

    /** 上报归因请求错误数据 */
    static void reportActivateError(DeviceActivateManager instance, String type,
                                    String errorMsg) {
        // A null error message is replaced by a fixed default; a JSONException is only printed,
        // and the event is still sent with whatever fields were added.
        JSONObject eventExparam = new JSONObject();
        try {
            eventExparam.put(StringDecoder.decode(""), type);
            if (errorMsg == null) {
                errorMsg = StringDecoder.decode("");
            }
            eventExparam.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatsReporter.getInstance(AdCoreManager.getApp())
                .dispatchEvent(StringDecoder.decode(""), eventExparam);
    }

    /** 上报归因结果数据 */
    private void reportActivateEvent(String type, String channel, boolean nature, int attributeType, boolean isAttributionSuccess) {
        // Every activate and prejudge response is reported here before the package check changes
        // its nature flag, so the event carries the server's value.
        JSONObject eventExparam = new JSONObject();
        try {
            eventExparam.put(StringDecoder.decode(""), type);
            eventExparam.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventExparam.put(StringDecoder.decode(""), channel);
            eventExparam.put(StringDecoder.decode(""), nature);
            eventExparam.put(StringDecoder.decode(""), attributeType);
            eventExparam.put(StringDecoder.decode(""), isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatsReporter.getInstance(AdCoreManager.getApp())
                .dispatchEvent(StringDecoder.decode(""), eventExparam);
    }

    /**
     * 判断是否是同一天
     *
     * @param time1 时间 1
     * @param time2 时间 2
     * @return 是否是同一天
     */
    private boolean isSameDay(long time1, long time2) {
        // A new formatter is built on each call, and the two times count as the same day when
        // their formatted strings are equal.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String date1 = sdf.format(time1);
        String date2 = sdf.format(time2);
        return date1.equals(date2);
    }

    /** 外部预判归因统计 */
    public void prejudgeWithCode(int stateCode, String description) {
        // No report is sent before the application exists.
        Application app = AdCoreManager.getApp();
        if (app == null) {
            return;
        }

        // 不在自定义码列表中则不上报
        if (activateBean != null && activateBean.customizeCodeList != null && !activateBean.customizeCodeList.isEmpty()
                && !activateBean.customizeCodeList.contains(String.valueOf(stateCode))) {
            return;
        }

        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(app);
        controller.reportEvent(stateCode, description);
    }

    /**
     * 零点后十分钟内按设备分散延迟激活
     */
    public void scheduleDelayedActivate() {
        // Skips work when today's activation is already done; any hour other than 0 and any minute
        // past 10 activate immediately.
        if (activatedToday && isSameDay(System.currentTimeMillis(), activatedTimeMillis)) {
            return;
        }

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour != 0) {
            tryActivate();
            return;
        }

        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        if (minute > 10) {
            tryActivate();
            return;
        }

        if (delayedActivateScheduled) {
            return;
        }

        if (deviceHashBucket == 0) {
            String androidId = Machine.getAndroidId(AdCoreManager.getApp());
            // The remainder of a negative hash is negative, so Math.abs maps it into 0 to 9.
            deviceHashBucket = Math.abs(androidId.hashCode() % 10);
        }

        long delayMillis = 0L;
        int targetMinute = deviceHashBucket;
        // Example: bucket 7 at 00:03 waits (7 - 3) minutes = 240000 ms; bucket 2 at 00:05 runs
        // with no delay; at 00:10 every bucket is already due.
        if (targetMinute < minute) {
            delayMillis = 0L;
        } else {
            delayMillis = (targetMinute - minute) * 60L * 1000;
        }

        if (delayMillis < 0) {
            delayMillis = 0L;
        }

        // The flag is cleared before tryActivate so a later call can schedule again, and the run
        // still passes through tryActivate's daily guard.
        mainHandler.postDelayed(() -> {
            delayedActivateScheduled = false;
            tryActivate();
        }, delayMillis);

        delayedActivateScheduled = true;
    }

    public void obtainActivateBean(int code, ValueHolder task) {
        // activatedToday is not checked against the date here, so a bean cached from a previous
        // day is returned while the flag stays set.
        if (activatedToday) {
            task.value.onResult(activateBean);
        } else {
            if (!Machine.isNetworkOK(AdCoreManager.getApp().getApplicationContext())) {
                final DeviceActivateBean bean = new DeviceActivateBean();
                bean.code = -1;
                task.value.onResult(bean);
                return;
            }
            if (attributionDisabled) {
                final DeviceActivateBean bean = new DeviceActivateBean();
                bean.code = -2;
                task.value.onResult(bean);
                return;
            }
            // Replaces any earlier pending callback, then feeds the code to onStateChanged; only
            // codes 1 to 4 can start activation from here.
            pendingCallback = task;
            onStateChanged(code);
        }
    }

    /**
     * 读取SP中的渠道包和激活归因结果
     */
    public void loadCachedConfig() {
        if (!cacheLoaded) {
            // A missing nature key defaults to true, matching a device with no attribution yet.
            String cachedActivityChannel = prefs.getString(StringDecoder.decode(""));
            boolean cachedNatureChannel = prefs.getBoolean(StringDecoder.decode(""), true);

            activityChannel = cachedActivityChannel;
            isNatureChannel = cachedNatureChannel;

            attributionType = prefs.getInt(StringDecoder.decode(""));
            isAttributionSuccess = prefs.getBoolean(StringDecoder.decode(""));
            if (prefs.contains(StringDecoder.decode(""))) {
                natureOverride = prefs.getBoolean(StringDecoder.decode(""));
            }

            cacheLoaded = true;
        }

        // Runs on every call, not just the first, so calling again after scene params exist passes
        // the cached channel to them.
        if (!TextUtils.isEmpty(activityChannel)) {
            SceneAdParams sceneParams = AdCoreManager.getSceneParams();
            if (sceneParams != null) {
                sceneParams.setActivityChannel(activityChannel);
            }
        }
    }
}
