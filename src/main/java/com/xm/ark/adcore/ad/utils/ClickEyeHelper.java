/*
 * A singleton that holds the splash ad, the splash and decor views, and the floating window view.
 * The views are held through weak references, so they can be collected while bound. bindSplashAd
 * stores the ad and views. attachToContainer moves the splash view out of its current parent into
 * a new FrameLayout sized to 0.3 of the container and pinned bottom-right, marks the window as
 * showing and calls back at once. dismissClickEye removes that window and clears all fields and
 * flags.
 */
package com.xm.ark.adcore.ad.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * 开屏“点睛”：开屏结束后把开屏 view 缩成右下角的小窗，由广告 SDK 接着在其中展示
 */
public class ClickEyeHelper {

    public interface Callback {
        void onCountdown(int processInPercent);

        void onReady();
    }

    /**
     * The window side is this fraction of the container. For example, a 1080x1920 container gives
     * a 324x576 window.
     */
    private static final float EYE_SCALE = 0.3f;

    private static final ClickEyeHelper INSTANCE = new ClickEyeHelper();

    private CSJSplashAd splashAd;
    private WeakReference<View> splashViewRef;
    private WeakReference<View> decorViewRef;
    private WeakReference<View> eyeViewRef;
    private boolean readyToShow;
    private boolean clickEyeShowing;

    public static ClickEyeHelper getInstance() {
        return INSTANCE;
    }

    public void bindSplashAd(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashViewRef = new WeakReference<>(splashView);
        this.decorViewRef = new WeakReference<>(decorView);
    }

    public void setReadyToShow(boolean readyToShow) {
        this.readyToShow = readyToShow;
    }

    public boolean isClickEyeShowing() {
        return clickEyeShowing;
    }

    /**
     * 把开屏 view 缩小挂到容器右下角，完成后回调 {@link Callback#onReady()}
     */
    public void attachToContainer(View splashView, ViewGroup container, Callback callback) {
        // Null input does nothing, and no callback is made.
        if (splashView == null || container == null) {
            return;
        }
        // A view can have only one parent, and Android rejects adding a view that still has one,
        // so the view is detached first.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        FrameLayout eyeView = new FrameLayout(container.getContext());
        // An unmeasured container has a width or height of 0, and that side falls back to
        // WRAP_CONTENT.
        int width = (int) (container.getWidth() * EYE_SCALE);
        int height = (int) (container.getHeight() * EYE_SCALE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        eyeView.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(eyeView, params);
        eyeViewRef = new WeakReference<>(eyeView);
        clickEyeShowing = true;
        if (callback != null) {
            // Progress jumps straight to 100, followed by onReady; nothing is animated here.
            callback.onCountdown(100);
            callback.onReady();
        }
    }

    public void dismissClickEye() {
        // The window may already be collected or detached; in that case the removal is skipped.
        View eyeView = eyeViewRef != null ? eyeViewRef.get() : null;
        if (eyeView != null && eyeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) eyeView.getParent()).removeView(eyeView);
        }
        // Every field is reset even if nothing was attached, so bindSplashAd must run again before
        // the next use.
        eyeViewRef = null;
        clickEyeShowing = false;
        readyToShow = false;
        splashAd = null;
        splashViewRef = null;
        decorViewRef = null;
    }
}
