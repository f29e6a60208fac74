/*
 * Tracks one incoming call across separate broadcasts in static fields, because each broadcast may
 * reach a new receiver instance. A ringing broadcast records the time, resets the off-hook flag
 * and, when a number is present, stores it and shows the overlay. An off-hook broadcast sets the
 * flag. An idle broadcast removes the overlay and, if a ring was recorded, opens the after-call
 * dialog once and then clears the state. Other intents are checked first for a call-back number
 * and then, on Android M and later, for a ringing call held by CallManager.
 */
package com.quavafen.callmodule.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import callshow.common.util.IntentUtil;

import com.quavafen.callmodule.dialog.AfterCallDialog;
import com.quavafen.callshow.StringDecoder;

/**
 * Receives the call broadcasts of the app: the phone-state change (ringing shows the call-show
 * overlay for the caller, idle takes it away and, after a ringing call, opens {@link AfterCallDialog}
 * with the number, whether it was answered (off hook) and when it rang), the ringing call that
 * {@link CallService} hands over on OPPO, and "call back" from the missed-call notification (number
 * extra: opens the dialer). The app's start-up broadcast only wakes the receiver.
 */
public class CallReceiver extends BroadcastReceiver {

    /** When the current call began ringing (0: none rang) and whether it went off hook since. */
    private static long ringingAt;
    /**
     * Set by any off-hook broadcast, so an idle broadcast after a ringing call reports it as
     * answered whenever the line went off hook in between.
     */
    private static boolean offHook;
    /** The ringing call's number, from whichever of its ringing broadcasts carried it. */
    private static String ringingNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                // The number may be empty on a ringing broadcast. The ringing time is recorded
                // anyway, but only a non-empty number replaces ringingNumber and shows the
                // overlay, so a second broadcast that carries the number can still fill both in.
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                ringingAt = System.currentTimeMillis();
                offHook = false;
                if (!TextUtils.isEmpty(number)) {
                    ringingNumber = number;
                    CallOverlay.getInstance(context).showIncomingCall(number);
                }
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                offHook = true;
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                CallOverlay.getInstance(context).dismiss();
                // An idle broadcast with no recorded ring, such as the end of an outgoing call or
                // a repeated idle, opens no dialog. Resetting ringingAt afterwards limits the
                // dialog to once per ringing call.
                if (ringingAt > 0) {
                    String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    // The idle broadcast's own number is preferred, with the one saved during
                    // ringing as the fallback. The number can still be null if neither broadcast
                    // carried one.
                    AfterCallDialog.newInstance(context, TextUtils.isEmpty(number) ? ringingNumber : number, offHook, ringingAt);
                    ringingAt = 0;
                    ringingNumber = null;
                }
            }
            return;
        }
        // The extra's key comes from StringDecoder. Any intent other than a phone-state change
        // that carries a non-empty value under this key is treated as a call-back request.
        String callBackNumber = intent.getStringExtra(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(callBackNumber)) {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callBackNumber));
            // Returning here means a call-back intent never reaches the ringing-call check below.
            IntentUtil.startActivitySafely(context, dial);
            return;
        }
        // android.telecom.Call exists only from API 23, so older devices skip this branch
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Call call = CallManager.getInstance().getActiveCall();
            if (call != null && call.getState() == Call.STATE_RINGING) {
                String number = CallManager.getInstance().getRemoteAddress();
                // When CallManager has no remote address, the number comes from the call handle's
                // scheme-specific part; for example, tel:5551234 gives 5551234. The result may
                // still be null and is passed to the overlay as it is.
                if (TextUtils.isEmpty(number) && call.getDetails() != null
                        && call.getDetails().getHandle() != null) {
                    number = call.getDetails().getHandle().getSchemeSpecificPart();
                }
                CallOverlay.getInstance(context).showIncomingCall(number);
            }
        }
    }
}
