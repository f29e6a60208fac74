/*
 * Runnable that passes the bridge's context and the stored JSON data, as text, to
 * AdCoreManager.openLink when run. Both fields are fixed at construction.
 */
package com.xm.ark.adcore.web;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;

import org.json.JSONObject;

/**
 * js回调
 *
 *
 */
 public final class JsCallbackTask implements Runnable{
    public final SceneSdkBaseWebInterface bridge;
    public final  JSONObject data;

    @Override
    public final void run() {
            // data is turned into text at run time, so changes made to the JSONObject before the
            // task runs are included.
            AdCoreManager.openLink(bridge.mContext, data.toString());
        if ((System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }


    }

    public JsCallbackTask(SceneSdkBaseWebInterface sceneSdkBaseWebInterface, JSONObject jsonObject) {
        this.bridge = sceneSdkBaseWebInterface;
        this.data = jsonObject;
    }
}
