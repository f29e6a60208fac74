/*
 * Defers the registration of one click view, then passes it to the list form of registerView.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * 先注册的单个点击 view，延迟后转交给列表形式的注册
 */
public final class RegisterViewRunnable implements Runnable {
    public final NativeAd nativeAd;
    public final View clickView;
    public final ViewGroup container;

    public RegisterViewRunnable(NativeAd nativeAd, View clickView, ViewGroup container) {
        this.nativeAd = nativeAd;
        this.clickView = clickView;
        this.container = container;
    }

    @Override
    public final void run() {
        // An immutable one-element list.
        nativeAd.registerView(container, Collections.singletonList(clickView));
    }
}
