/*
 * Checks that a wallpaper list request ends in onFailure rather than onSuccess, that
 * WallpaperPrefs and SettingsStore give back what was stored, and that PushNotifier posts an
 * ongoing notification. The request's callback is awaited by pumping the main looper between short
 * sleeps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.xm.push.bean.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRequestsTest {

    @Test
    public void wallpaperListFailsOnTheHiddenHostAndTheStoresKeepTheirValues() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NetworkManager.getInstance().init(app);

        AtomicReference<String> failure = new AtomicReference<>();
        WallpaperRequests.requestWallpaperList(1, false, 1, 5, 10, 12, new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A success stores the marker success, while a failure stores its code, so one
                // reference shows both whether and how the call ended.
                failure.set("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                failure.set(code);
            }
        });
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s in all, stopping at the first
        // callback.
        for (int i = 0; i < 500 && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(failure.get());
        // Fails if onSuccess ran, and also if a failure code happened to equal the marker string.
        assertFalse("success".equals(failure.get()));


        // The value is set to false and then to true, so each read has to follow the last write
        // rather than a default.
        WallpaperPrefs.setMuted(false, app);
        assertFalse(WallpaperPrefs.isMuted(app));
        WallpaperPrefs.setMuted(true, app);
        assertTrue(WallpaperPrefs.isMuted(app));

        SettingsStore.INSTANCE.saveValue("https://127.0.0.1/video.mp4");
        assertEquals("https://127.0.0.1/video.mp4", SettingsStore.INSTANCE.loadValue());

        // a local push's resident bar stays in the shade on the app's silent channel
        PushConfig push = new PushConfig();
        push.setId(5);
        push.setStyle("image_1");
        PushNotifier.INSTANCE.showNotification(app, push, null, false);
        // The resident bar is posted with id 6666, beside the 6667 that LocalPushManagerTest reads
        // for an ordinary notice.
        Notification bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6666);
        assertEquals("8888", bar.getChannelId());
        // FLAG_ONGOING_EVENT keeps the notice in the shade, so the user cannot swipe it away.
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
