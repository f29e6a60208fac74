/*
 * Decides for each request whether the app must stop, either for a service notice or for an
 * account-cancellation hint, and launches the matching screen. The single instance loads its flags
 * from shared preferences when it is built. requestOperation then either answers each
 * OperationCallback at once or parks it in pendingCallbacks while a device activation result is
 * awaited. onActivateResult stores and persists the server's flags, then launches a screen and
 * answers the parked callbacks. Callbacks queued in waitingCallbacks are resolved later by
 * finishOperation, which either runs a privacy check on the activity stored by attachActivity or
 * calls onProceed on each.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdConfigProvider;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.privacyAgreement.PrivacyActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StopOperationManager {

    private static final String
        prefKey = StringDecoder.decode("");

    /**
     * While true, every requestOperation launches the stop screen and attachActivity ignores its
     * arguments; onActivateResult replaces it with the server's value.
     */
    private boolean showNotice = false;

    /**
     * Set true by startStopActivity and showLogoutHint; AppStopOperationActivity.onDestroy sets it
     * back to false.
     */
    private boolean launchHandled = false;

    /**
     * Callbacks deferred until an activation result arrives; notifyCallbacks answers and clears
     * them.
     */
    private List<OperationCallback> pendingCallbacks;

    private boolean cancelAccount;

    private boolean canCancel;

    /**
     * Callbacks that receive onProceed from finishOperation; they are only added while canCancel
     * is true.
     */
    private List<OperationCallback> waitingCallbacks;

    /**
     * Stays null until a result with code 200 arrives; while it is null, requestOperation may
     * defer callbacks.
     */
    private DeviceActivateBean activateBean;

    private PrivacyActionListener privacyHandler;

    /**
     * Stored together with privacyHandler by attachActivity; finishOperation clears both.
     */
    private Activity activity;

    /**
     * Each flag defaults to false when it has never been saved, so a fresh install starts with no
     * notice and no cancellation.
     */
    private StopOperationManager() {

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreManager.getApp(),
            StringDecoder.decode(""));
        showNotice =
            sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);

        SharePrefenceUtils sharePrefenceUtils1 = new SharePrefenceUtils(AdCoreManager.getApp(),
            StringDecoder.decode(""));
        cancelAccount = sharePrefenceUtils1
            .getBoolean(StringDecoder.decode(""), false);
        canCancel = sharePrefenceUtils1.getBoolean(StringDecoder.decode(""), false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        waitingCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    private static StopOperationManager instance;
    /**
     * The instance is created lazily under the class lock; the second null check stops two threads
     * that both saw null from each building an instance.
     */
    public static StopOperationManager getInstance() {
        if (instance == null) {
            synchronized (StopOperationManager.class) {
                if (instance == null) {
                    instance = new StopOperationManager();
                }
            }
        }
        StopOperationManager result = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * The flag is set before the task is posted, so isLaunchHandled already reports true while the
     * activity is still queued on the UI thread.
     */
    private void startStopActivity() {
        StringDecoder.decode("");
        launchHandled = true;
        int state = AppStopOperationActivity.DEFAULT_STATE;
        ThreadUtils.runInUIThread(
            new StartStopActivityTask(
                AdCoreManager.getApp()));
        String brand = Build.BRAND;
        if (brand.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (brand.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void showLogoutHint() {
        StringDecoder.decode("");
        launchHandled = true;
        LogoutHintActivity.startLogoutHint(AdCoreManager.getApp());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Every pending callback gets the same value, and the list is then emptied, so no callback is
     * answered twice.
     */
    private void notifyCallbacks(boolean proceed) {
        for (OperationCallback callback : pendingCallbacks) {
            callback.onResult(proceed);
        }
        pendingCallbacks.clear();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The cases are tried in order: notice, then cancellation, then an already activated device,
     * then deferral, then a plain false. For example, with showNotice false, cancelAccount true
     * and canCancel false, the logout hint opens and the callback gets true but is not kept, so
     * finishOperation never calls its onProceed.
     */
    public void requestOperation(OperationCallback callback) {
        StringDecoder.decode("");

        if (showNotice) {
            startStopActivity();
            callback.onResult(true);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // Only when cancellation can still be undone is the callback kept, so it can hear
        // onProceed after the user responds to the hint.
        if (cancelAccount) {
            if (canCancel) {
                waitingCallbacks.add(callback);
            }
            showLogoutHint();
            callback.onResult(true);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // An activated device with neither flag set has nothing to stop for, so the answer is
        // false right away.
        if (DeviceActivateManager.getInstance().isActivated()) {
            StringDecoder.decode("");
            callback.onResult(false);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Activation result still pending: defer the callback until it arrives
        if (Machine.isNetworkOK(AdCoreManager.getApp().getApplicationContext()) && null == activateBean
            && !PrivacyManager.getInstance().isPrivacyEnabled()) {
            // The callback is answered later by onActivateResult through notifyCallbacks, not
            // here.
            pendingCallbacks.add(callback);
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // This is reached with no network, after a successful activation result is already stored,
        // or when privacy is enabled; the caller gets false without waiting.
        StringDecoder.decode("");
        callback.onResult(false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isLaunchHandled() {
        boolean handled = launchHandled;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return handled;
    }

    public boolean shouldShowNotice() {
        // True when either the notice or the cancellation flag is set, matching the two cases in
        // which requestOperation answers true.
        boolean result = showNotice || cancelAccount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * The in-memory flags change first, so later requests see the new state at once; applyTime is
     * only persisted, and nothing here reads it back.
     */
    public void saveCancelState(boolean cancelAccount, boolean canCancel, long applyTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;

        // This throws NullPointerException if the provider instance is null, before anything is
        // written to preferences.
        Objects.requireNonNull(AdConfigProvider.getInstance(
            AdCoreManager.getApp()));
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreManager.getApp(),
            StringDecoder.decode(""));
        sharePrefenceUtils.putBoolean(StringDecoder.decode(""),
            cancelAccount);
        sharePrefenceUtils.putBoolean(StringDecoder.decode(""),
            canCancel);
        sharePrefenceUtils
            .putLong(StringDecoder.decode(""), applyTime);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The activity and listener are stored only when no notice is active and cancellation can be
     * undone; otherwise any values stored earlier stay in place.
     */
    public void attachActivity(Activity activity, PrivacyActionListener privacyActionListener) {
        if (showNotice) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (!canCancel) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        this.activity = activity;
        this.privacyHandler = privacyActionListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void onActivateResult(DeviceActivateBean deviceActivateBean) {
        StringDecoder.decode("");

        // A null or non-200 result answers every parked callback with false and leaves
        // activateBean null, so later requests may be deferred again.
        if (deviceActivateBean == null || deviceActivateBean.code != 200) {
            notifyCallbacks(false);
            StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // Storing the bean ends deferral, because requestOperation's wait case needs activateBean
        // to be null.
        activateBean = deviceActivateBean;
        showNotice = activateBean.isShowNotice;
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreManager.getApp(),
            StringDecoder.decode(""));
        sharePrefenceUtils.putBoolean(StringDecoder.decode(""), showNotice);
        sharePrefenceUtils.putString(StringDecoder.decode(""),
            activateBean.noticeTitle);
        sharePrefenceUtils.putString(StringDecoder.decode(""),
            activateBean.noticeContent);
        for (int i = 0; i < 10; i++) {
        }

        // A missing apply time is saved as 0, and this call also refreshes canCancel before it is
        // read below.
        saveCancelState(deviceActivateBean.isCancelAccount, deviceActivateBean.isCanCancel,
            deviceActivateBean.applyCancelTime != null ? deviceActivateBean.applyCancelTime : 0L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        // The notice takes precedence over cancellation. For example, with isShowNotice false,
        // isCancelAccount true and canCancel true, the parked callbacks are copied to
        // waitingCallbacks, the hint opens, and each callback gets true; a later
        // finishOperation(true) with no activity attached calls onProceed on each.
        if (null != pendingCallbacks && pendingCallbacks.size() > 0) {
            if (deviceActivateBean.isShowNotice) {
                startStopActivity();
            } else if (deviceActivateBean.isCancelAccount) {
                if (canCancel) {
                    for (OperationCallback callback : pendingCallbacks) {
                        waitingCallbacks.add(callback);
                    }
                }
                showLogoutHint();
            }
            notifyCallbacks(deviceActivateBean.isShowNotice || deviceActivateBean.isCancelAccount);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Waiting callbacks are discarded in every case. When proceed is true and an activity is
     * attached, the privacy check runs in place of onProceed; when proceed is false, nothing is
     * notified.
     */
    public void finishOperation(boolean proceed) {
        if (proceed) {
            if (null != activity) {
                PrivacyManager.getInstance().checkPrivacy(activity, privacyHandler);
            } else {
                for (OperationCallback callback : waitingCallbacks) {
                    callback.onProceed();
                }
            }
        }
        waitingCallbacks.clear();
        activity = null;
        privacyHandler = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * AppStopOperationActivity.onDestroy calls this with false.
     */
    public void setLaunchHandled(boolean launchHandled) {
        this.launchHandled = launchHandled;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
