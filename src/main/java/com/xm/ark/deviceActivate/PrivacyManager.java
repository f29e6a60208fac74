/*
 * Decides whether the app runs in privacy mode and drives the agreement dialogs that leave it or
 * go back into it. The mode is resolved in three tiers: a value set in memory this process, then a
 * saved choice in shared preferences, then whether the integrator's SceneAdParams ask for privacy
 * mode. Agreeing turns the mode off, saves that and calls SensorsDataTracker.initialize(false);
 * withdrawing consent turns it back on, saves it and closes all activities.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyActionListener;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import java.util.List;
import java.util.UUID;

/**
 * 隐私模式：用户同意隐私协议之前（且接入方要求隐私模式时）只做预判归因、不带设备信息上报。
 * 用户的选择保存在本地。
 */
public class PrivacyManager {

    /** {@link PrivacyActionListener#onChoice}：同意 */
    public static final int CHOICE_AGREE = 1;
    /** {@link PrivacyActionListener#onChoice}：不同意 */
    public static final int CHOICE_DISAGREE = 0;

    private static volatile PrivacyManager instance;

    /**
     * Generated once per instance, so every dialog event in one process carries the same id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Boxed so null can mean not set in this process, letting isPrivacyEnabled fall through to
     * storage and then params.
     */
    private Boolean privacyEnabled;

    private PrivacyManager() {
    }

    /** 选择保存在当前应用的本地存储（不在构造时固定，getInstance 可早于 AdCoreManager 初始化） */
    private SharePrefenceUtils prefs() {
        // A new wrapper is built on each call; nothing is cached between calls.
        return new SharePrefenceUtils(AdCoreManager.getApp(), PrivacyManager.class.getName());
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 本次进程的会话 id（隐私弹窗事件上报用）
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 接入方是否要求隐私模式
     */
    public boolean isPrivacyRequired() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        // Any non-zero privacy mode counts as required; missing params mean not required.
        return params != null && params.getPrivacyMode() != 0;
    }

    /**
     * 当前是否处于隐私模式
     */
    public boolean isPrivacyEnabled() {
        if (privacyEnabled != null) {
            return privacyEnabled;
        }
        // A saved choice wins over the integrator setting, so after a user agrees, privacy mode
        // stays off on later launches even though params still require it.
        if (prefs().contains(StringDecoder.decode(""))) {
            return prefs().getBoolean(StringDecoder.decode(""), false);
        }
        return isPrivacyRequired();
    }

    /**
     * @param persist 是否保存（下次启动沿用）
     */
    public void setPrivacyEnabled(boolean enabled, boolean persist) {
        // The memory value is set even when not persisting, so it lasts until the process ends;
        // after that, storage or params decide again.
        privacyEnabled = enabled;
        if (persist) {
            prefs().putBoolean(StringDecoder.decode(""), enabled);
        }
        if (!enabled) {
            // 隐私模式结束：神策统计取设备信息并补发暂存的事件
            SensorsDataTracker.getInstance().initialize(false);
        }
    }

    /**
     * 弹窗样式：0 默认，其它 绿色
     */
    public int getPrivacyDialogStyle2() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null ? params.getPrivacyDialogStyle() : 0;
    }

    /**
     * 按预判结果判断是否仍需停留在隐私模式
     */
    public boolean needsPrivacy(PrejudgeNatureBean bean) {
        if (isPrivacyEnabled()) {
            return true;
        }
        // Outside privacy mode, a prejudge result can still call for it, but only when the
        // integrator requires privacy and the bean names a channel from the configured list:
        // channel "x" with list ["x","y"] gives true, while an empty channel gives false.
        if (!isPrivacyRequired() || bean == null || TextUtils.isEmpty(bean.activityChannel)) {
            return false;
        }
        // Not null-checked because isPrivacyRequired has just returned true, and that needs
        // non-null params.
        List<String> channels = AdCoreManager.getSceneParams().getPrivacyActivityChannel();
        return channels != null && channels.contains(bean.activityChannel);
    }

    /**
     * 隐私模式下弹出隐私协议：同意后退出隐私模式并保存；不同意两次关闭应用（由弹窗处理）
     */
    public void checkPrivacy(Activity activity, PrivacyActionListener listener) {
        // With privacy off, no activity, or a finishing one, the listener is told agree and then
        // dismiss at once, so callers use one path whether or not a dialog appears.
        if (!isPrivacyEnabled() || activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onChoice(CHOICE_AGREE);
                listener.onDismiss();
            }
            return;
        }
        // The first callback is the agree path and the second the disagree path; agree saves the
        // mode as off before notifying the listener.
        new PrivacyAgreementDialog(activity).showWithCallbacks(() -> {
            setPrivacyEnabled(false, true);
            if (listener != null) {
                listener.onChoice(CHOICE_AGREE);
                listener.onDismiss();
            }
        }, () -> {
            if (listener != null) {
                listener.onChoice(CHOICE_DISAGREE);
                listener.onDismiss();
            }
        });
    }

    /**
     * 撤回隐私授权：确认后回到隐私模式并关闭应用
     */
    public void showBackPrivacyDialog(Activity activity) {
        // Saving before closing the activities means the next launch starts back in privacy mode.
        BackPrivacyAgreementAuthorizeDialog.show(activity, () -> {
            setPrivacyEnabled(true, true);
            ActivityUtils.finishAllActivities();
        }, null);
    }
}
