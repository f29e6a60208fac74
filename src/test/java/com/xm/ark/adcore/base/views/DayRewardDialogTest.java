/*
 * Shows a DayRewardDialog for a bean with two usable awards and 25 of 100 awarded today, reads its
 * progress bar, then presses close.
 */
package com.xm.ark.adcore.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily-reward dialog shows the "rewards left" panel with today's progress while rewards
 * remain, and its close button dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class DayRewardDialogTest {

    @Test
    public void showsProgressAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("module");
        bean.setUsableAwardCount(2);
        bean.setTotalAward(100);
        bean.setTodayAward(25);

        DayRewardDialog dialog = new DayRewardDialog(activity);
        dialog.show(bean);

        // ShadowDialog records the last dialog shown, proving that show(bean) displays this very
        // instance.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        DayRewardProgressBar progressBar = dialog.findViewById(R.id.reward_progress);
        // Progress is today's award over the total: 25 / 100 = 0.25, with a 0.001 tolerance for
        // float rounding.
        assertEquals(0.25f, progressBar.getProgress(), 0.001f);

        // The click is handled synchronously, so isShowing is already false on the next line.
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
