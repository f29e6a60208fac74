package com.quavafen.callmodule.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.local.ObjectBox;
import com.quavafen.callmodule.data.local.dao.ThemeDao;
import com.quavafen.callmodule.data.model.ThemeData;
import com.quavafen.callmodule.util.MmkvFlags;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Full-screen incoming-call overlay (#8 job 2): the phone-state broadcast of a ringing call reaches
 * CallReceiver, which lays CallOverlay's CallView over the screen with the caller's number and the
 * video theme set for that caller; the idle broadcast takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    @Test
    public void ringingShowsTheCallersThemeOverlayAndIdleRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ObjectBox.init(app);
        ThemeData theme = new ThemeData();
        theme.setId("77");
        theme.setVideoUrl("theme.mp4");
        theme.setVideoDownloadSuccess(true);
        theme.setPhoneNumber("13800138000");
        ThemeDao.INSTANCE.put(theme);
        MmkvFlags.instance.setPrimaryFlagInstance(true);   // the call-show switch is on
        // CallOverlay asks for the window service under its hidden (empty) name: answer it with the window manager
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(app).setSystemService("", windowManager);

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();

        List<CallView> overlays = callViews(windowManager);
        assertEquals(1, overlays.size());
        CallView overlay = overlays.get(0);
        assertEquals("13800138000", ((TextView) overlay.findViewById(R.id.tv_phone_number)).getText().toString());
        // the caller's theme is a video: it plays on the surface, the picture view stays hidden
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.surface_view).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.iv_wallpaper).getVisibility());

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callViews(windowManager).isEmpty());
    }

    private static Intent phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800138000");
        return intent;
    }

    private static List<CallView> callViews(WindowManager windowManager) {
        List<CallView> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews()) {
            if (view instanceof CallView) {
                found.add((CallView) view);
            }
        }
        return found;
    }
}
