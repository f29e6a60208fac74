/*
 * Acts as the in-call service that the telecom framework binds to, and ties each call's lifecycle
 * to CallManager, the call UI and InCallActionReceiver. Binding registers the service with
 * CallManager and unbinding clears it, so CallManager can reach the service only while it is
 * bound. Each added call is registered with CallManager and its audio route is set from its state.
 * Depending on that state and the ROM, the service then opens CallActivity or broadcasts to
 * CallReceiver. Each removed call is dropped from CallManager, announced on EventBus and reported
 * to InCallActionReceiver with a flag read from MmkvFlags.
 */
package com.quavafen.callmodule.call;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.annotation.RequiresApi;

import callshow.common.util.IntentUtil;

import com.blankj.utilcode.util.RomUtils;
import com.quavafen.callmodule.ui.activity.CallActivity;
import com.quavafen.callmodule.util.MmkvFlags;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * InCallService callbacks need API 23, so the class is limited to Marshmallow and above.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CallService extends InCallService {
    @Override
    public IBinder onBind(Intent intent) {
        // The service registers itself before delegating to super, so CallManager already holds it
        // when the framework starts delivering calls over the returned binder.
        CallManager.getInstance().setCallService(this);
        IBinder iBinder = super.onBind(intent);
        if(Math.floorDiv(12,10) <0) System.out.println("no, I am going to eat launch");
        return iBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The reference is cleared on unbind so CallManager stops using a service the framework
        // has released.
        CallManager.getInstance().setCallService(null);
        boolean unbind = super.onUnbind(intent);
        for (int qiong=0; qiong<10;qiong++){}
        return unbind;
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        if (RomUtils.isOppo()) {
            // On Oppo ROMs a dim wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on for the
            // new call.
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(StringDecoder.decode(""));
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    StringDecoder.decode(""));
            // The 60000 ms timeout releases the lock on its own after one minute, so no release
            // call is needed here.
            wakeLock.acquire(60000L);
            for (int qiong=0; qiong<10;qiong++){}
        }
        // InCallActionReceiver is notified with a false boolean extra before the call is
        // registered or any UI is shown.
        Intent intent = new Intent(this, InCallActionReceiver.class);
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), false);
        sendBroadcast(intent);

        // The state is read once, so the audio route and the branch below both act on the same
        // snapshot.
        final int state = call.getState();
        StringDecoder.decode("");
        // The call is added to CallManager before any screen is launched below.
        CallManager.getInstance().addCall(call);
        CallManager.getInstance().setAudioRoute(state);
        // On Oppo a ringing call goes to CallReceiver as a broadcast; on other ROMs CallActivity
        // starts directly.
        if (state == Call.STATE_RINGING) {
            if (RomUtils.isOppo()) {
                Intent callReceiveIntent = new Intent(this, CallReceiver.class);
                callReceiveIntent.setAction(StringDecoder.decode(""));
                sendBroadcast(callReceiveIntent);
            } else {
                Intent callReceiveIntent = new Intent(this, CallActivity.class);
                // NEW_TASK is required because the activity starts from a Service context, and
                // CLEAR_TOP reuses a CallActivity already in the task by clearing what sits above
                // it.
                callReceiveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                callReceiveIntent.putExtra(StringDecoder.decode(""), true);
                IntentUtil.startActivitySafely(this, callReceiveIntent);
            }
        } else if (state == Call.STATE_CONNECTING || state == Call.STATE_DIALING) {//拨号中
            Intent callNotifyIntent = new Intent(this, CallActivity.class);
            callNotifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            callNotifyIntent.putExtra(StringDecoder.decode(""), true);
            IntentUtil.startActivitySafely(this, callNotifyIntent);
        } else if (state == Call.STATE_SELECT_PHONE_ACCOUNT){
            Intent callNotifyIntent = new Intent(this, CallActivity.class);
            callNotifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            callNotifyIntent.putExtra(StringDecoder.decode(""), true);
            IntentUtil.startActivitySafely(this, callNotifyIntent);
        }
        if(Math.floorDiv(12,10) <0) System.out.println("no, I am going to eat launch");
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        StringDecoder.decode("");
        // The route is reset with the fixed value 2 rather than a call state, whether or not other
        // calls remain.
        CallManager.getInstance().removeCall(call);
        CallManager.getInstance().setAudioRoute(2);
        // A MessageEvent with what = 3 goes to the default EventBus, so subscribers filtering on
        // that code learn that a call ended.
        final BaseEvent<String> messageEvent = new MessageEvent();
        messageEvent.setWhat(3);
        EventBus.getDefault().post(messageEvent);
        Intent intent = new Intent(this, InCallActionReceiver.class);
        intent.setAction(StringDecoder.decode(""));
        // The boolean extra comes from the persisted MmkvFlags flag, unlike the constant false
        // sent when a call is added.
        intent.putExtra(StringDecoder.decode(""), MmkvFlags.instance.isEightFlag());
        sendBroadcast(intent);
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * This callback and the ones below only delegate to InCallService and add no behaviour of
     * their own.
     */
    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void onBringToForeground(boolean showDialpad) {
        super.onBringToForeground(showDialpad);
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
        if(Math.floorDiv(12,10) <0) System.out.println("no, I am going to eat launch");
    }

    @Override
    public void onConnectionEvent(Call call, String event, Bundle extras) {
        super.onConnectionEvent(call, event, extras);
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }
}
