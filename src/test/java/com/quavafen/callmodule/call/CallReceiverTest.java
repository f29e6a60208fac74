package com.quavafen.callmodule.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.local.ObjectBox;
import com.quavafen.callmodule.data.local.dao.ThemeDao;
import com.quavafen.callmodule.data.model.ThemeData;
import com.quavafen.callmodule.dialog.AfterCallDialog;
import com.quavafen.callmodule.util.MmkvFlags;
import com.quavafen.callmodule.util.SystemUtil;
import com.rn.io.utils.ActivityHook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.AppFlagPrefs;
import unnamed.ToolLaunchServiceImpl;

/**
 * Full-screen incoming-call overlay: the phone-state broadcast of a ringing call reaches
 * CallReceiver, which lays CallOverlay's CallView over the screen with the caller's number and the
 * video theme set for that caller; the idle broadcast takes it away and opens the after-call popup.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    @Test
    public void ringingShowsTheCallersThemeOverlayAndIdleRemovesIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ObjectBox.init(app);
        ThemeData theme = new ThemeData();
        theme.setId("77");
        theme.setVideoUrl("theme.mp4");
        theme.setVideoDownloadSuccess(true);
        theme.setPhoneNumber("13800138000");
        ThemeDao.INSTANCE.put(theme);
        awaitStartDeviceCheck();   // the start chain's pending tasks run first
        MmkvFlags.instance.setPrimaryFlagInstance(true);   // the call-show switch is on
        // CallOverlay asks for the window service under its hidden (empty) name: answer it with the window manager
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(app).setSystemService("", windowManager);

        long rangFrom = System.currentTimeMillis();
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();

        List<CallView> overlays = callViews(windowManager);
        assertEquals(1, overlays.size());
        CallView overlay = overlays.get(0);
        assertEquals("13800138000", ((TextView) overlay.findViewById(R.id.tv_phone_number)).getText().toString());
        // the caller's theme is a video: it plays on the surface, the picture view stays hidden
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.surface_view).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.iv_wallpaper).getVisibility());

        // the after-call popup's checks: launch check answered "not in review", cached config outside 1..100
        new ToolLaunchServiceImpl.LaunchCheckCallback(System.currentTimeMillis(), visible -> Unit.INSTANCE)
                .onSuccess(false);
        AppFlagPrefs.setFlagThree(false);
        AppFlagPrefs.setCachedString("0");
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callViews(windowManager).isEmpty());
        // dismissed once more from a screen that has closed: nothing is left to take away
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        closed.finish();
        CallOverlay.getInstance(closed).dismiss();
        assertTrue(callViews(windowManager).isEmpty());
        // the call rang and ended: the after-call popup opens (its extras share one hidden key, so
        // only the last one, the time it rang, reaches it; the number and answered state are lost)
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(AfterCallDialog.class.getName(), popup.getComponent().getClassName());
        assertTrue(popup.getLongExtra("", 0L) >= rangFrom);
        assertFalse(Robolectric.buildActivity(AfterCallDialog.class, popup).setup().get().isFinishing());
    }

    @Test
    public void theCallersNameIsLookedUpAndTheContactsCursorClosed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");   // the contacts permission, under its hidden name
        List<MatrixCursor> cursors = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{""});
                cursor.addRow(new Object[]{"10086"});
                cursors.add(cursor);
                return cursor;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        VivoCallView view = new VivoCallView(app);
        view.setPhoneNumber("10086");
        assertEquals("10086", ((TextView) view.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals("10086", SystemUtil.findContactName("10086", app));
        assertEquals(2, cursors.size());
        assertTrue(cursors.get(0).isClosed() && cursors.get(1).isClosed());
    }

    @After
    public void tearDown() {
        AppFlagPrefs.setVisible(true);
        AppFlagPrefs.setCachedString("");
        ToolLaunchServiceImpl.saveLastCheckTime(0L);
    }

    /**
     * The start chain (LaunchManager.init) checks the device on a thread of its own and answers on the
     * main looper: SensorsStatistics.init then clears its first-start flag, which under the hidden key
     * is the call-show switch too. Let that thread end and its answer run before the switch is set.
     */
    private static void awaitStartDeviceCheck() throws InterruptedException {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            boolean deviceCheck = entry.getValue().length == 0 && entry.getKey().getName().startsWith("Thread-");
            for (StackTraceElement frame : entry.getValue()) {
                deviceCheck |= frame.getClassName().startsWith(ActivityHook.class.getName());
            }
            if (deviceCheck) {
                entry.getKey().join(10_000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
