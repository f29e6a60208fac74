/*
 * Tracks the calls handed to the app, treats the last-added one as active, and relays caller
 * details to the rest of the app through EventBus. A single lazily created instance holds this
 * state: the tracked calls with their callbacks, the speakerphone flag, the last caller label and
 * remote address, and an optional CallService used to switch audio routes. addCall reads a call's
 * details at once and again whenever they change, and opens the call screen when the call turns
 * active. removeCall undoes that registration. Two helper strategies, chosen by API level, back
 * isAudioRouteSupported and hangUp.
 */
package com.quavafen.callmodule.call;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import callshow.common.util.IntentUtil;

import com.blankj.utilcode.util.LogUtils;
import com.quavafen.callmodule.ui.activity.CallActivity;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CallManager {
    private static CallManager instance;
    /**
     * Only stored and returned through setAudioRoute and getAudioRoute; nothing else in this class
     * reads it.
     */
    private int audioRoute = 2;
    private MediaKeyStrategy audioRouter;
    private CallEndStrategy routeHelper;
    private CallService callService;
    /**
     * Insertion order matters, because getActiveCall treats the last key as the active call. Each
     * value is the callback registered on that call, or null below API 23, where none is
     * registered.
     */
    private LinkedHashMap<Call, Call.Callback> callCallbacks = new LinkedHashMap<>();
    private boolean speakerphoneOn;
    private String callerNumber;
    private String remoteAddress;
    private Call.Callback callback;

    /**
     * Strategies are fixed once per instance: API 26 and up uses TelecomCallAnswerer, otherwise
     * MediaSessionKeyHandler; API 28 and up uses TelecomCallEnder, otherwise TelephonyCallEnder.
     */
    private CallManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioRouter = new TelecomCallAnswerer();
        } else {
            audioRouter = new MediaSessionKeyHandler();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            routeHelper = new TelecomCallEnder();
        } else {
            routeHelper = new TelephonyCallEnder();
        }
    }

    /**
     * Creates the shared instance on first use; the second check inside the lock skips creation if
     * another thread already made it.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleCallDetails(Call.Details details) {
        if (details == null) {
            return;
        }
        if (details.getExtras() != null) {
            // Concatenating with an empty string turns a missing extra into the text "null" rather
            // than a null reference. Code 7 carries the caller label and code 8 the remote
            // address.
            callerNumber = "" + details.getExtras().get(StringDecoder.decode(""));
            if (!StringDecoder.decode("").equals(callerNumber) && !"".equals(callerNumber)) {
                EventBus.getDefault().post(new MessageEvent(7, callerNumber));
            }

            remoteAddress = "" + details.getExtras().get(StringDecoder.decode(""));
            if (!StringDecoder.decode("").equals(remoteAddress) && !"".equals(remoteAddress)) {
                EventBus.getDefault().post(new MessageEvent(8, remoteAddress));
                // Returning here skips the intent-extra, handle and gateway lookups once an
                // address has been posted.
                return;
            }
        }
        if (details.getIntentExtras() != null) {
            SubscriptionManager sm = SubscriptionManager.from(Utils.getApp());
            //判断、区分双卡情况
            if (details.getAccountHandle() != null && Utils.getApp().checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                // For dual SIM, the call's account id is compared with the ICC id of the SIM in
                // slot 0 to pick one of two labels. An empty slot 0 or a mismatch yields the
                // second label. The label is posted only when an account handle exists and the
                // permission check passes.
                if (sm.getActiveSubscriptionInfoForSimSlotIndex(0) != null && sm.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId().equals(details.getAccountHandle().getId())) {
                    callerNumber = StringDecoder.decode("");
                } else {
                    callerNumber = StringDecoder.decode("");
                }
                EventBus.getDefault().post(new MessageEvent(7, callerNumber));
            }

            remoteAddress = "" + details.getIntentExtras().get(StringDecoder.decode(""));
            if (!StringDecoder.decode("").equals(remoteAddress) && !"".equals(remoteAddress)) {
                EventBus.getDefault().post(new MessageEvent(8, remoteAddress));
                return;
            }
        }
        //extra与intentExtra都拿不到时
        if (details.getHandle() != null && details.getHandle().getSchemeSpecificPart() != null && !TextUtils.isEmpty(remoteAddress = details.getHandle().getSchemeSpecificPart())) {
            // The assignment inside the condition has already set remoteAddress from the handle's
            // scheme-specific part, such as the number in a tel: URI.
            EventBus.getDefault().post(new MessageEvent(8, remoteAddress));
            return;
        }

        //从网关信息取原始号码
        if (details.getGatewayInfo() != null && details.getGatewayInfo().getOriginalAddress() != null
                && details.getGatewayInfo().getOriginalAddress().getSchemeSpecificPart() != null &&
                !TextUtils.isEmpty(remoteAddress = details.getGatewayInfo().getOriginalAddress().getSchemeSpecificPart())
        ) {
            // This is the last source; if it also yields nothing, no code 8 event is posted for
            // this details update.
            EventBus.getDefault().post(new MessageEvent(8, remoteAddress));
        }
    }

    public boolean isAudioRouteSupported(Context context) {
        // Returns false when there is no strategy; otherwise it returns whatever sendMediaKey
        // reports for the given context.
        return audioRouter != null && audioRouter.sendMediaKey(context);
    }

    public void setAudioRoute(int audioRoute) {
        this.audioRoute = audioRoute;
    }

    /** The call added last, the one CallService opened the call screen for. */
    @TargetApi(Build.VERSION_CODES.M)
    public Call getActiveCall() {
        if (callCallbacks == null || callCallbacks.isEmpty()) {
            return null;
        }
        // With calls A then B added, B is returned; after removeCall(B), A becomes active again.
        return new ArrayList<>(callCallbacks.keySet()).get(callCallbacks.size() - 1);
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void hangUp() {
        LogUtils.i(StringDecoder.decode(""));
        // The end-call strategy runs first and its result is ignored. The active call, if any, is
        // then disconnected, and the speakerphone flag is cleared without touching the audio
        // route.
        isRouteSupportedLegacy(Utils.getApp());
        Call c = getActiveCall();
        if (c != null) {
            c.disconnect();
        }
        speakerphoneOn = false;
    }

    public void addCall(Call call) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            handleCallDetails(call.getDetails());
            // One callback object is created lazily and shared by every call, so its handlers act
            // on whichever call fired.
            if (callback == null) {
                callback = new Call.Callback() {
                    @Override
                    public void onConnectionEvent(Call call, String event, Bundle extras) {
                        super.onConnectionEvent(call, event, extras);
                    }

                    @Override
                    public void onDetailsChanged(Call call, Call.Details details) {
                        super.onDetailsChanged(call, details);
                        // Re-reading the details means a number that arrives after the call was
                        // added is still posted.
                        handleCallDetails(details);
                    }

                    @Override
                    public void onStateChanged(Call call, int state) {
                        super.onStateChanged(call, state);
                        if (state == Call.STATE_ACTIVE) {
                            Intent intent = new Intent(Utils.getApp(), CallActivity.class);
                            // The activity is started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP reuses an existing CallActivity in
                            // the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(StringDecoder.decode(""), true);
                            IntentUtil.startActivitySafely(Utils.getApp(), intent);
                        }
                    }
                };
            }
            call.registerCallback(callback);
        }
        // A call that is already tracked keeps its original position, so re-adding it does not
        // make it the active call.
        if (!callCallbacks.containsKey(call)) {
            callCallbacks.put(call, callback);
        }
    }

    public void removeCall(Call call) {
        if (callCallbacks.containsKey(call)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Unregisters only at API 23 and up, matching addCall, which registers nothing
                // below that level.
                call.unregisterCallback(callCallbacks.get(call));
            }
            callCallbacks.remove(call);
        }
    }

    public boolean isRouteSupportedLegacy(Context context) {
        // Returns false when there is no strategy; otherwise it returns the result of its endCall.
        return routeHelper != null && routeHelper.endCall(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setSpeakerphoneOn(boolean on) {
        if (callService != null) {
            // No-op without a CallService or when the flag already matches. For example, with the
            // flag false, passing true sends ROUTE_SPEAKER and sets the flag, and a second true
            // does nothing.
            if (on != speakerphoneOn) {
                int route = on ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_WIRED_OR_EARPIECE;
                speakerphoneOn = on;
                getInstance().callService.setAudioRoute(route);
            }
        }
    }

    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    /**
     * setSpeakerphoneOn changes nothing until a service is set here; passing null turns route
     * changes off again.
     */
    public void setCallService(CallService callService) {
        this.callService = callService;
    }
}
