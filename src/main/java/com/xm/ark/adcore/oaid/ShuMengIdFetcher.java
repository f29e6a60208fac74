/*
 * Fetches the OAID from the cn.shuzilm Main SDK with a 3 s deadline. fetchIds arms a main-thread
 * timeout that reports 500, initialises the SDK with the app key and two config entries, and 200
 * ms later asks for the id on a worker thread. The listener cancels the timeout and reports either
 * success or -1. Clearing the callback on timeout makes later listener results do nothing.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;

public class ShuMengIdFetcher {

    private OaidCallback callback;

    private Handler timeoutHandler;
    private Runnable timeoutTask;

    public ShuMengIdFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    public void fetchIds(final Context context, String appkey) {
        // 超时后，直接返回"未能获取OAID错误码"
        timeoutHandler = new Handler(Looper.getMainLooper());
        // The task is kept in a field so the listener can cancel it when the SDK answers first.
        timeoutHandler.postDelayed(timeoutTask = () -> {
            if (callback != null) {
                callback.onResult(500);
                StringDecoder.decode("");
                // Dropping the callback discards any answer the SDK gives after the deadline.
                callback = null;
            }
        }, 3000);
        Main.init(context, appkey);
        Main.setConfig(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // Runs off the main thread; the 200 ms delay follows Main.init and the config calls.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                cn.shuzilm.core.Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String oaid) {
                        // Checks the handler field first, so a second listener call does not try
                        // to cancel the timeout again.
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            timeoutHandler = null;
                        }
                        // An id is valid only when it is non-empty and differs from each of three
                        // configured placeholder values; anything else becomes -1.
                        if (!TextUtils.isEmpty(oaid) && !StringDecoder.decode("").equals(oaid)
                                && !StringDecoder.decode("").equals(oaid)
                                && !StringDecoder.decode("").equals(oaid)) {
                            StringDecoder.decode("");
                            if (callback != null) {
                                callback.onSuccess(oaid);
                            }
                        } else {
                            StringDecoder.decode("");
                            if (callback != null) {
                                callback.onResult(-1);
                            }
                        }
                    }
                });
            }
        }, 200);
    }

    /**
     * OaidHelper implements this; in its foreground mode both failure codes are tracked and send
     * activation state 4.
     */
    public interface OaidCallback {

        /**
         * OAID获取错误。
         *
         * @param resultCode -1：其他错误 500：未能获取到OAID
         */
        void onResult(int resultCode);

        /**
         * 获取到有效的OAID。
         */
        void onSuccess(String oaid);
    }
}
