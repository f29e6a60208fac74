/*
 * Checks that LocalPushManager.init creates its notification channel, that show turns a PushConfig
 * into a posted notification, and that a PushBehaviorCache survives a round trip through
 * KeyValueStore.
 */
package com.xm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obraren.tool.utils.KeyValueStore;
import com.xm.push.bean.PushBehaviorCache;
import com.xm.push.bean.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPushManagerTest {

    @Test
    public void initMakesTheChannelAndAPushIsPostedAndBehaviourIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel must exist as soon as init returns, with no looper run in between.
        LocalPushManager.init(app, false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(LocalPushManager.CHANNEL_ID));

        // a local push config goes to PushNotifier, which posts it as a notice on its channel
        PushConfig config = new PushConfig();
        config.setId(7);
        config.setStyle("notify_image");
        LocalPushManager.show(config);
        // The notice is looked up by the id 6667 and must sit on channel 8888, the same channel
        // that WallpaperRequestsTest expects.
        Notification posted = shadowOf(manager).getNotification(6667);
        assertNotNull(posted);
        assertEquals("8888", posted.getChannelId());

        // The key joins push_behavior_ with config id 7; the id, a show count of 2 and a time of
        // 1000 must all come back unchanged.
        KeyValueStore.putParcelable("push_behavior_7", new PushBehaviorCache(7, 2, 1000L));
        PushBehaviorCache kept = KeyValueStore.getParcelable("push_behavior_7", PushBehaviorCache.class);
        assertEquals(7, kept.getId());
        assertEquals(2, kept.getShowTimes());
        assertEquals(1000L, kept.getTime());
    }
}
