package com.quavafen.callmodule.guide.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppFlagPrefs;

/**
 * New-user unlock page: its route resolves; the 5 s count-down ticks, then the page turns
 * to its unlock view and asks for the reward video; when the reward flow has ended, the success dialog
 * shows and its button closes the page. Without ads (review mode) the flow reaches the dialog all the same.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserUnlockActivityTest {

    @Test
    public void countDownThenUnlockViewThenSuccessDialogClosesThePage() {
        Postcard postcard = ARouter.getInstance().build("/guide/NewUserUnlockActivity");
        LogisticsCenter.completion(postcard);
        assertEquals(NewUserUnlockActivity.class, postcard.getDestination());

        NewUserUnlockActivity activity = Robolectric.buildActivity(NewUserUnlockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.countDownLayout.getVisibility());
        assertEquals("5", activity.binding.tvCountDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", activity.binding.tvCountDown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.binding.countDownLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.unlockView.getVisibility());

        // the end of the reward flow (the page's own observer of it)
        new UnlockStateObserver(activity).onChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        UnlockSuccessDialog dialog = successDialog(activity);
        assertNotNull(dialog);
        assertTrue(dialog.getBinding().btnAction.performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAdsTheSuccessDialogShowsOnceTheCountDownEnds() {
        // review mode: no reward video may load, the flow goes on without it
        AppFlagPrefs.setVisible(true);
        NewUserUnlockActivity activity = Robolectric.buildActivity(NewUserUnlockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotNull(successDialog(activity));
    }

    @Test
    public void cancelEndsTheCountDownAndTheFlowGoesOn() {
        NewUserUnlockActivity activity = Robolectric.buildActivity(NewUserUnlockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.binding.tvCancel.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.binding.countDownLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.unlockView.getVisibility());
    }

    private static UnlockSuccessDialog successDialog(NewUserUnlockActivity activity) {
        UnlockSuccessDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnlockSuccessDialog) dialog = (UnlockSuccessDialog) f;
        }
        return dialog;
    }
}
