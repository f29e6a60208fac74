package com.quavafen.callmodule.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.local.ObjectBox;
import com.quavafen.callmodule.data.model.CallLogEntity;
import com.obraren.tool.bucket.AppContextProvider;
import com.obraren.tool.bucket.BucketConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Missed-call notification: a missed call becomes a notification with the caller and a
 * call-back button, the call is logged so it is not notified twice, and the call-back button opens
 * the dialer on the number (through CallReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class MissedCallHelperTest {

    @Test
    public void missedCallIsNotifiedLoggedAndCalledBack() {
        Application app = RuntimeEnvironment.getApplication();
        ObjectBox.init(app);
        AppContextProvider.setup(app, new BucketConfig.Builder().build());   // as the Application's start-up does
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the helper asks for the notification service under its hidden (empty) name
        shadowOf(app).setSystemService("", notificationManager);

        CallLogEntity missed = new CallLogEntity();
        missed.setCallId(31);
        missed.setName("Li Lei");
        missed.setNumber("13800138000");
        missed.setDate(System.currentTimeMillis());
        missed.setType(CallLog.Calls.MISSED_TYPE);
        MissedCallHelper.showMissedCallNotification(missed, app);

        Notification notification = shadowOf(notificationManager).getNotification(10294);
        assertNotNull(notification);
        assertEquals("Li Lei", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(MissedCallHelper.isCallLogged(31));

        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Li Lei", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertTrue(content.findViewById(R.id.tel).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getData().toString());
    }

    @Test
    public void aCallLoggedBeforeARestartIsStillLogged() throws Exception {
        ObjectBox.init(RuntimeEnvironment.getApplication());
        CallLogEntity logged = new CallLogEntity();
        logged.setCallId(47);
        ObjectBox.INSTANCE.getStore().boxFor(CallLogEntity.class).put(logged);
        // a new process: the helper has not saved anything yet
        java.lang.reflect.Field box = MissedCallHelper.class.getDeclaredField("callLogBox");
        box.setAccessible(true);
        box.set(null, null);

        assertTrue(MissedCallHelper.isCallLogged(47));
    }
}
