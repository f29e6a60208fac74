/*
 * Tests CallService and the in-call screen under Robolectric with hand-made telecom Call objects.
 * Each Call is built by reflection around an InCallAdapter, whose IInCallAdapter is a dynamic
 * proxy that records what the app asks telecom to do. A ParcelableCall applied through
 * internalUpdate sets the call's state and number. After onCallAdded, the first test follows
 * CallManager, the started CallActivity and its DialFragment through the timer, the speaker and
 * hang-up. The second test adds an active call and a ringing one, in both orders, and checks which
 * call id the receiver disconnects.
 */
package com.quavafen.callmodule.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.internal.telecom.IInCallAdapter;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.ui.activity.CallActivity;
import com.quavafen.callmodule.ui.fragment.DialFragment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInCallService;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Incoming call: the telecom service hands a ringing call to CallService, which opens
 * CallActivity with the dial fragment showing the caller and the running call time; the notification's button
 * (InCallActionReceiver) switches the speaker on; the hang-up button disconnects the call, and the
 * screen closes once the call is gone. With a call waiting, hanging up ends the call that rings, not the
 * one in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @Test
    public void ringingCallShowsCallerSpeakerAndHangUp() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        // Binds with the in-call service action, as telecom does, before any call is handed over.
        service.onBind(new Intent(InCallService.SERVICE_INTERFACE));
        ShadowInCallService shadowService = (ShadowInCallService) shadowOf(service);

        ParcelableCall ringing = new ParcelableCall.ParcelableCallBuilder()
                .setId("call-1")
                .setState(Call.STATE_RINGING)
                .setHandle(Uri.parse("tel:13800138000"))
                .setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>())
                .createParcelableCall();
        // what telecom's side of the call hears
        List<String> telecomRequests = new ArrayList<>();
        // Each method the app calls on telecom's side is recorded by name, and the proxy returns
        // null for all of them.
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecomRequests.add(method.getName());
                    return null;
                });
        // Wraps the proxy, so actions on the Call, such as disconnect, end up in telecomRequests.
        InCallAdapter inCallAdapter = ReflectionHelpers.callConstructor(InCallAdapter.class,
                ClassParameter.from(IInCallAdapter.class, telecom));
        Phone phone = ReflectionHelpers.getField(service, "mPhone");
        // The constructor is not public, so it is called by reflection with the service's own
        // Phone, the call id, the adapter, the package name and the int 35.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, phone),
                ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(InCallAdapter.class, inCallAdapter),
                ClassParameter.from(String.class, service.getPackageName()),
                ClassParameter.from(int.class, 35));
        // Applies the ringing state and the tel: handle to the call. The empty map means no other
        // calls are known to it.
        ReflectionHelpers.callInstanceMethod(call, "internalUpdate",
                ClassParameter.from(ParcelableCall.class, ringing),
                ClassParameter.from(Map.class, new HashMap<String, Call>()));
        // The call is registered with the shadow and also given to onCallAdded directly, since
        // nothing here delivers it from telecom.
        shadowService.addCall(call);
        service.onCallAdded(call);

        assertEquals(call, CallManager.getInstance().getActiveCall());
        // The handle is "tel:13800138000"; the remote address is the number without the scheme.
        assertEquals("13800138000", CallManager.getInstance().getRemoteAddress());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the exact intent the service started.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, started).setup();
        CallActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_call_container);
        assertTrue(fragment instanceof DialFragment);
        TextView contactName = fragment.requireView().findViewById(R.id.contact_name_view);
        assertEquals("13800138000", contactName.getText().toString());

        // the call timer (its separators are hidden strings, so 3 s read "03")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView timer = fragment.requireView().findViewById(R.id.phone_number_view);
        assertEquals("03", timer.getText().toString());
        // the call is answered: the screen gets the intent again and the time starts over, counted once a second
        controller.newIntent(new Intent(started));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // Looked up again because handling the new intent may replace the fragment.
        fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_call_container);
        assertEquals("03", ((TextView) fragment.requireView().findViewById(R.id.phone_number_view)).getText().toString());

        // the notification's speaker button
        Intent speaker = new Intent(activity, InCallActionReceiver.class);
        speaker.putExtra("", "");
        // Calls onReceive directly instead of broadcasting, so the speaker action runs at once.
        new InCallActionReceiver().onReceive(activity, speaker);
        assertTrue(CallManager.getInstance().isSpeakerphoneOn());
        // The shadow records the audio route the service asked for in its audioRoute field.
        assertEquals(CallAudioState.ROUTE_SPEAKER, ReflectionHelpers.<Integer>getField(shadowService, "audioRoute").intValue());

        // hang up from the dial screen
        assertTrue(fragment.requireView().findViewById(R.id.hang_up_button).performClick());
        assertTrue(telecomRequests.contains("disconnectCall"));
        assertFalse(CallManager.getInstance().isSpeakerphoneOn());

        shadowService.removeCall(call);
        service.onCallRemoved(call);
        // The screen closes from work posted to the main looper after the removal, hence the idle
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds two calls on one adapter whose proxy keeps the id argument of each disconnectCall.
     */
    @Test
    public void hangUpWithACallWaitingEndsTheWaitingCall() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        service.onBind(new Intent(InCallService.SERVICE_INTERFACE));
        // the call ids telecom is asked to disconnect
        List<String> disconnected = new ArrayList<>();
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("disconnectCall")) {
                        disconnected.add((String) args[0]);
                    }
                    return null;
                });
        InCallAdapter inCallAdapter = ReflectionHelpers.callConstructor(InCallAdapter.class,
                ClassParameter.from(IInCallAdapter.class, telecom));
        Call one = call(service, inCallAdapter, "call-1");
        Call two = call(service, inCallAdapter, "call-2");

        // either call may be the one in progress: the one that rings during it is hung up
        for (Call[] pair : new Call[][]{{one, two}, {two, one}}) {
            setState(pair[0], Call.STATE_ACTIVE);
            service.onCallAdded(pair[0]);
            setState(pair[1], Call.STATE_RINGING);
            service.onCallAdded(pair[1]);
            // Cleared after both calls are added, so only requests made by the receiver are
            // counted.
            disconnected.clear();
            // The intent carries no extra, unlike the speaker intent in the first test; the test
            // expects this default action to be the hang-up.
            new InCallActionReceiver().onReceive(service, new Intent(service, InCallActionReceiver.class));
            // Both calls are removed, ringing one first, so the next round starts with no calls in
            // the service.
            service.onCallRemoved(pair[1]);
            service.onCallRemoved(pair[0]);
            // Exactly one disconnect, for the ringing call's id. A second entry, or the active
            // call's id, fails the assert.
            assertEquals(List.of(pair[1].getDetails().getTelecomCallId()), disconnected);
        }
    }

    /**
     * Builds a Call the same way as the first test, with no state until setState applies one.
     */
    private static Call call(CallService service, InCallAdapter inCallAdapter, String id) {
        return ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, ReflectionHelpers.getField(service, "mPhone")),
                ClassParameter.from(String.class, id),
                ClassParameter.from(InCallAdapter.class, inCallAdapter),
                ClassParameter.from(String.class, service.getPackageName()),
                ClassParameter.from(int.class, 35));
    }

    /**
     * Reads the call's own mTelecomCallId, so the update matches the call it is applied to. The
     * number ends in the state's value: STATE_RINGING, 2, gives tel:13800138002, and STATE_ACTIVE,
     * 4, gives tel:13800138004.
     */
    private static void setState(Call call, int state) {
        ParcelableCall parcelable = new ParcelableCall.ParcelableCallBuilder()
                .setId(ReflectionHelpers.getField(call, "mTelecomCallId"))
                .setState(state)
                .setHandle(Uri.parse("tel:1380013800" + state))
                .setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>())
                .createParcelableCall();
        // The empty map means no other calls are known to this one.
        ReflectionHelpers.callInstanceMethod(call, "internalUpdate",
                ClassParameter.from(ParcelableCall.class, parcelable),
                ClassParameter.from(Map.class, new HashMap<String, Call>()));
    }
}
