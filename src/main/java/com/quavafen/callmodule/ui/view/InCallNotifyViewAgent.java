/*
 * Wraps the RemoteViews of the in-call notification. It fills in the number, state, time and
 * speaker label, and wires its two buttons to broadcasts for InCallActionReceiver. The constructor
 * registers the new object as the static instance returned by getInstance, which returns null
 * before any agent is built. Edits to a RemoteViews appear in the shown notification only after it
 * is posted again.
 */
package com.quavafen.callmodule.ui.view;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.call.CallManager;
import com.quavafen.callmodule.call.InCallActionReceiver;
import com.quavafen.callshow.StringDecoder;

/**
 * 通话时的通知栏内容代理
 */
public class InCallNotifyViewAgent {
    private static InCallNotifyViewAgent mInstance;

    private final RemoteViews mRemoteView;

    @SuppressLint("UnspecifiedImmutableFlag")
    public InCallNotifyViewAgent(RemoteViews remoteViews, Context context) {
        // Each construction overwrites the shared instance, so the last agent built is the one
        // getInstance returns.
        mInstance = this;
        mRemoteView = remoteViews;
        updateVoiceState();
        Intent acceptIntent = new Intent(context, InCallActionReceiver.class);
        // Unlike the hang-up intent, the accept intent also gets an explicit component whose class
        // name comes from StringDecoder, replacing the receiver class set just above.
        acceptIntent.setComponent(new ComponentName(context.getPackageName(), StringDecoder.decode("")));
        acceptIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent handupIntent = new Intent(context, InCallActionReceiver.class);
        handupIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The analytics helper gets the same context, request code, intent and flag before and
        // after getBroadcast.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request codes 1 and 10 keep the two pending intents apart, since extras do not count
        // when the system matches pending intents. FLAG_UPDATE_CURRENT replaces the extras of an
        // existing match.
        PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(context, 1, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(acceptPendingIntent, context, 1, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.incall_voice_tv, acceptPendingIntent);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 10, handupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent handupPendingIntent = PendingIntent.getBroadcast(context, 10, handupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(handupPendingIntent, context, 10, handupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.incall_handup_tv, handupPendingIntent);
    }

    public void updateVoiceState() {
        // The label reflects the CallManager speaker state at the time of this call, so the method
        // has to run again after that state changes.
        boolean isVoice = CallManager.getInstance().isSpeakerphoneOn();
        if (isVoice) {
            mRemoteView.setTextViewText(R.id.incall_voice_tv, StringDecoder.decode(""));
        } else {
            mRemoteView.setTextViewText(R.id.incall_voice_tv, StringDecoder.decode(""));
        }
    }

    public static InCallNotifyViewAgent getInstance() {
        return mInstance;
    }

    public RemoteViews getRemoteView() {
        return mRemoteView;
    }

    public void setNumber(String number) {
        if (mRemoteView != null) {
            mRemoteView.setTextViewText(R.id.incall_number_tv, number);
        }
    }

    public void setState(String state) {
        if (mRemoteView != null) {
            mRemoteView.setTextViewText(R.id.incall_state_tv, state);
        }

    }

    public void updateTime(String time) {
        if (mRemoteView != null) {
            mRemoteView.setTextViewText(R.id.incall_time_tv, time);
        }
    }
}
