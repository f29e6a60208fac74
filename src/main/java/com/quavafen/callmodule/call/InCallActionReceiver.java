/*
 * Handles broadcasts that drive the current call. A broadcast whose action equals ACTION_FILTER
 * ends processing at once. On API 23 and above, any other broadcast carries a string command: one
 * value toggles the speakerphone through CallManager and refreshes the in-call notification view,
 * and every other value, including a missing extra, hangs up the call. Below API 23 such
 * broadcasts do nothing.
 */
package com.quavafen.callmodule.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callmodule.ui.view.InCallNotifyViewAgent;
import com.quavafen.callmodule.util.MmkvFlags;
import com.quavafen.callshow.StringDecoder;

public class InCallActionReceiver extends BroadcastReceiver {
    public static final String ACTION_FILTER = StringDecoder.decode("");
    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook sees every broadcast before any filtering.
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        if (TextUtils.equals(ACTION_FILTER, intent.getAction())) {
            intent.getBooleanExtra(StringDecoder.decode(""), MmkvFlags.instance.isEightFlag());
            StringDecoder.decode("");
            if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return;
        }
        // CallManager's call control is used only from API 23, matching CallService's minimum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String action = intent.getStringExtra(StringDecoder.decode(""));
            // The constant is the receiver of equals, so a missing extra (null) does not throw and
            // falls through to hang-up.
            if (StringDecoder.decode("").equals(action)) {
                if (CallManager.getInstance().isSpeakerphoneOn()) {
                    CallManager.getInstance().setSpeakerphoneOn(false);
                } else {
                    CallManager.getInstance().setSpeakerphoneOn(true);
                }
                // The notification view may not exist, so it is refreshed only when an instance is
                // present.
                if (InCallNotifyViewAgent.getInstance() != null) {
                    InCallNotifyViewAgent.getInstance().updateVoiceState();
                }
            } else {
                CallManager.getInstance().hangUp();
            }
        }
        for (int qiong=0; qiong<10;qiong++){}
    }
}
