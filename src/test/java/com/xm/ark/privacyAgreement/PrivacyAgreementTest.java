/*
 * AdCoreManager.initLite runs with privacy mode 1, and PrivacyManager.checkPrivacy is then driven
 * through clicks on Robolectric dialogs and looper drains. A single listener collects every
 * reported choice in order, and the assertions check that whole list. After the choice has been
 * made, AdCoreManager is reset and initialised again to show that the choice persists. The reset
 * happens before and after the test, so the singleton does not leak into other tests.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.xm.ark.ArkTestSupport;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.deviceActivate.PrivacyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * In privacy mode the agreement dialog comes up: "disagree" twice closes the app, "agree" goes on
 * and the choice is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @Before
    public void setUp() throws Exception {
        ArkTestSupport.resetAdCoreManager();
    }

    @After
    public void tearDown() throws Exception {
        ArkTestSupport.resetAdCoreManager();
    }

    @Test
    public void disagreeTwiceClosesAgreeGoesOnAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Privacy mode 1 is asked for at init, and PrivacyManager reports it as enabled.
        AdCoreManager.initLite(app, SceneAdParams.builder().setPrivacyMode(1).build());
        PrivacyManager privacy = PrivacyManager.getInstance();
        assertTrue(privacy.isPrivacyEnabled());

        List<Integer> choices = new ArrayList<>();
        // Records each reported choice so that the assertions can check both which choices were
        // reported and their order.
        PrivacyActionListener listener = new PrivacyActionListener() {
            @Override
            public void onChoice(int result) {
                choices.add(result);
            }

            @Override
            public void onDismiss() {
            }
        };

        // disagree, then disagree again in the second dialog: the app's screens close
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        privacy.checkPrivacy(first, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.disagree).performClick();
        // The first disagree does not close anything: it shows a second, separate dialog.
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.disagree).performClick();
        // The activity's finish follows the second click through the main looper, so the looper is
        // drained before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Two disagree clicks produce a single reported choice; only the second dialog's refusal
        // reaches the listener.
        assertEquals(List.of(PrivacyManager.CHOICE_DISAGREE), choices);
        assertTrue(first.isFinishing());
        assertTrue(privacy.isPrivacyEnabled());

        // agree: privacy mode ends (the answer may come after a short delay) and is kept
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        privacy.checkPrivacy(second, listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // Two seconds of looper time cover the delay before the agree answer is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(PrivacyManager.CHOICE_DISAGREE, PrivacyManager.CHOICE_AGREE), choices);
        assertFalse(privacy.isPrivacyEnabled());
        // The preferences named after PrivacyManager now hold a false value, which is what the
        // re-initialisation below reads back.
        assertTrue(app.getSharedPreferences(PrivacyManager.class.getName(), Context.MODE_PRIVATE)
                .getAll().containsValue(false));

        // the next start, still asking for privacy mode, keeps the choice: no agreement is asked again
        ArkTestSupport.resetAdCoreManager();
        AdCoreManager.initLite(app, SceneAdParams.builder().setPrivacyMode(1).build());
        // Even though privacy mode 1 is asked for again, the stored agreement keeps it off.
        assertFalse(PrivacyManager.getInstance().isPrivacyEnabled());
        // The second activity was never finished by the flow, so it is closed here.
        second.finish();
    }
}
