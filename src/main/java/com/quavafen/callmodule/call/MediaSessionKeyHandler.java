/*
 * Simulates a headset button press for one target app's media session. It lists the active media
 * sessions on behalf of the NotificationService listener component and picks the first controller
 * whose package matches a fixed name. It then sends it a KEYCODE_HEADSETHOOK down event followed
 * by an up event. It returns true only after dispatching that pair, and returns false when no
 * controller matches or any step throws.
 */
package com.quavafen.callmodule.call;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.service.NotificationService;

import java.util.List;

public class MediaSessionKeyHandler implements MediaKeyStrategy {

    /**
     * since android 5.0
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean sendMediaKey(Context context) {
        try {
            MediaSessionManager mediaSessionManager = (MediaSessionManager) context.getApplicationContext().
                    getSystemService(StringDecoder.decode(""));
            // getActiveSessions requires the given component to be an enabled notification
            // listener; without that access it throws a SecurityException, which is caught below.
            List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(
                    new ComponentName(context.getApplicationContext(), NotificationService.class));
            for (MediaController controller : mediaControllerList) {
                // Only the first matching controller receives the key, and the constant-first
                // equals tolerates a null package name.
                if (StringDecoder.decode("").equals(controller.getPackageName())) {
                    // Down is followed by up so the target sees one complete button press rather
                    // than a key that stays held.
                    controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                    controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("i am a java");
        return false;
    }
}
