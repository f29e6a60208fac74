/*
 * Subclasses supply a type and an init, and init must call initSucceed to set the ready flag that
 * isReady reads. Every other capability defaults to off, zero or empty until a subclass overrides
 * it.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 广告源（一个广告平台）：平台SDK的初始化与能力
 */
public abstract class AdSource {

    /**
     * 首个Activity启动时是否还需处理（如申请权限）
     */
    protected boolean needHandleActivityStart = true;

    /**
     * Volatile, so a ready flag set on the init thread is seen by threads calling isReady.
     */
    private volatile boolean ready;

    /**
     * 广告源类型
     */
    public abstract String getSourceType();

    /**
     * 初始化平台SDK，成功后调用 {@link #initSucceed()}
     */
    public abstract void init(Context context, SceneAdParams params);

    public String getRealSourceType() {
        // Defaults to the declared type unless a subclass reports a different one.
        return getSourceType();
    }

    public boolean isReady() {
        return ready;
    }

    protected void initSucceed() {
        ready = true;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    public boolean canCache(int adType) {
        return false;
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    /**
     * 个性化推荐开关
     */
    public void personalEnable(boolean enable) {
    }

    /**
     * 平台SDK版本号，0 表示未知
     */
    public int getVersionCode() {
        return 0;
    }

    /**
     * 平台SDK版本名，空表示未知
     */
    public String getVersionName() {
        return "";
    }
}
