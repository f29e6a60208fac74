/*
 * Checks that a failed activation request leads LaunchManager to set AppFlagPrefs' third flag. The
 * test clears the flag first, so only the activation can set it.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.quavafen.callshow.application.part.AppLaunchPart;
import com.xm.ark.adcore.core.AdSdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch/activation manager that the app's start joins (LaunchManager.init with
 * AppLaunchPart). Activation asks the server whether the user came through a bought channel; with the
 * host hidden the request fails, and the reply without a channel marks the user natural.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchManagerActivationTest {

    @Test
    public void failedActivationMarksTheUserNatural() throws Exception {
        // No init is called here, so the AppLaunchPart helper has to come from the application's
        // own start-up.
        assertTrue(LaunchManager.getHelper() instanceof AppLaunchPart);
        AppFlagPrefs.setFlagThree(false);

        LaunchManager.startActivation();

        assertTrue(AdSdkTestSupport.waitFor(AppFlagPrefs::getFlagThree, 5000));
    }
}
