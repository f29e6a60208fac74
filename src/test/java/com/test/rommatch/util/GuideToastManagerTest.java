package com.test.rommatch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.test.rommatch.R;
import com.test.rommatch.view.GuideToastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideToastManagerTest {

    @Test
    public void guideToastShowsTheStepRomIsReadAndGrantsAreChecked() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RomPermissionHelper.setAppContext(app);

        // the manager shows one guide toast every five seconds at most (wall clock): let an earlier one age
        Thread.sleep(5100);
        GuideToastManager.dismiss();
        GuideToastManager.scheduleToast("Auto start", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(toast.getView() instanceof GuideToastView);
        assertEquals("Auto start", ((TextView) toast.getView().findViewById(R.id.content)).getText().toString());
        GuideToastManager.dismiss();

        // the ROM properties (hidden names) can't be read: the ROM name falls back to the build's display id
        assertEquals(Build.DISPLAY, RomDetector.getRomName());

        assertFalse(RomPermissionUtil.isPermissionGranted(Manifest.permission.CAMERA, app));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(RomPermissionUtil.isPermissionGranted(Manifest.permission.CAMERA, app));
    }

    @Test
    public void autoPermissionToastShowsWhenTheGuideToastWasNeverMade() throws Exception {
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        // the class was loaded before the helper had a context: its guide toast stayed null
        Field guide = GuideToastManager.class.getDeclaredField("toast");
        guide.setAccessible(true);
        Object made = guide.get(null);
        guide.set(null, null);
        try {
            GuideToastManager.showAutoPermissioningToast();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getLatestToast().getView().findViewById(R.id.root) != null);
        } finally {
            guide.set(null, made);
        }
    }
}
