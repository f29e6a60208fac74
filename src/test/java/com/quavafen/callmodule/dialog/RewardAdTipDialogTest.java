/*
 * Opens the tip twice through newInstance, which shows it on the fragment manager, and counts
 * go-on callbacks in one AtomicInteger. Purchase runs first and must leave the count at 0. Confirm
 * runs second and must raise it to 1, which shows only confirm calls the go-on.
 */
package com.quavafen.callmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reward-ad tip: shown as the ringtone pages show it; "watch the ad" runs the page's
 * go-on and closes the tip; "buy VIP" (no purchase in this build: the user stays unpaid) closes it
 * without going on.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTipDialogTest {

    @Test
    public void confirmGoesOnAndPurchaseOnlyCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger goOn = new AtomicInteger();

        // incrementAndGet serves as the go-on callback; the value it returns is not used.
        RewardAdTipDialog tip = RewardAdTipDialog.Companion.newInstance(activity.getSupportFragmentManager(), goOn::incrementAndGet);
        // Idling commits the show transaction so isAdded can be true.
        ShadowLooper.idleMainLooper();
        assertTrue(tip.isAdded());
        assertTrue(tip.getBinding().btnPurchase.performClick());
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isAdded());
        assertEquals(0, goOn.get());

        // A fresh instance is needed, because the first one was dismissed.
        tip = RewardAdTipDialog.Companion.newInstance(activity.getSupportFragmentManager(), goOn::incrementAndGet);
        ShadowLooper.idleMainLooper();
        assertTrue(tip.getBinding().btnConfirm.performClick());
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isAdded());
        assertEquals(1, goOn.get());
    }
}
