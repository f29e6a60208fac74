/*
 * Attaches a zero-size ObservableRemoveView that reports, through RemoveListenerWrapper, when the
 * ad view leaves the screen.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

/**
 * 广告 view 与其容器的绑定：广告 view 被移出界面时回调（注销点击、销毁广告、移除生命周期监听）
 */
public class AdViewController {

    public static void bind(ViewGroup container, View adView, ObservableRemoveView.ViewRemoveCallback callback) {
        // The watcher goes inside the ad view itself when it is a ViewGroup, otherwise into the
        // container.
        ViewGroup host = adView instanceof ViewGroup ? (ViewGroup) adView : container;
        // A null host or callback leaves the views untouched.
        if (host == null || callback == null) {
            return;
        }
        // Added first, with width and height 0, so it takes no space.
        host.addView(new ObservableRemoveView(host.getContext(), new RemoveListenerWrapper(callback)), 0, 0);
    }
}
