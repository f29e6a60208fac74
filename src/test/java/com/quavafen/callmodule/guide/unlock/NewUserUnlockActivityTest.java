package com.quavafen.callmodule.guide.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppFlagPrefs;

/**
 * New-user unlock page (#10 job 1): its route resolves; after the 5 s count-down the reward video is
 * asked for (no ad config here, so it ends in a failed load, which unlocks all the same), then the
 * success dialog shows and its button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserUnlockActivityTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void countDownThenRewardVideoUnlocksAndSuccessDialogCloses() throws Exception {
        Postcard postcard = ARouter.getInstance().build("/guide/NewUserUnlockActivity");
        LogisticsCenter.completion(postcard);
        assertEquals(NewUserUnlockActivity.class, postcard.getDestination());

        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        // ads allowed (commercial mode)
        AppFlagPrefs.setVisible(false);
        AppFlagPrefs.setFlagThree(false);

        NewUserUnlockActivity activity = Robolectric.buildActivity(NewUserUnlockActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.countDownLayout.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.binding.countDownLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.unlockView.getVisibility());

        UnlockSuccessDialog[] dialog = new UnlockSuccessDialog[1];
        assertTrue(AdSdkTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof UnlockSuccessDialog) dialog[0] = (UnlockSuccessDialog) f;
            }
            return dialog[0] != null;
        }, 30000));
        assertNotNull(dialog[0].getBinding());

        assertTrue(dialog[0].getBinding().btnAction.performClick());
        assertTrue(activity.isFinishing());
    }
}
