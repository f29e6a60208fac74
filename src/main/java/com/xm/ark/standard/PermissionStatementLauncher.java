/*
 * Shows the statement banner half a second after show is called and withdraws it on cancel. show
 * first calls cancel, which drops any pending launch and closes an open banner, then stores the
 * text and queues message 1 on a main-looper handler with a 500 ms delay. If cancel runs within
 * that window, the banner never appears. pendingMessage is read only when the message fires, so
 * the latest show wins.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

import org.greenrobot.eventbus.EventBus;

public class PermissionStatementLauncher {
    private Handler handler = new LaunchHandler(Looper.getMainLooper());
    private String pendingMessage;

    public void cancel() {
        // Removes any queued launch. The posted event closes a banner that is already open; if
        // none is open, no subscriber receives it.
        handler.removeMessages(1);
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
        for (int i = 0; i < 10; i++) {
            // 什么都不做，创建一个空循环
        }
    }

    public void show(String message) {
        cancel();

        // 发消息给自己 500
        this.pendingMessage = message;
        Message msg = handler.obtainMessage(1);
        // For example, show at t=0 followed by cancel at 300 ms shows nothing, while cancel at 700
        // ms closes a banner that opened at 500 ms.
        handler.sendMessageDelayed(msg, 500);
        if (Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    private class LaunchHandler extends Handler {

        LaunchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // handle message.what == 1
            if (msg.what == 1) {
                // startActivity
                Context context = AdCoreManager.getApp();
                Intent intent = new Intent();
                // Needed because the activity is started from the application context rather than
                // from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                // The text is put under a decoded key; the activity reads it under EXTRA_MESSAGE.
                intent.putExtra(StringDecoder.decode(""), pendingMessage);
                context.startActivity(intent);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
