/*
 * Treats PermissionFloatDialog as an activity, launches it and walks through its two guide
 * layouts. The top card names the app while the bottom guide is hidden; the open button swaps
 * them, and a tap on the bottom guide finishes the activity.
 */
package com.quavafen.callmodule.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.blankj.utilcode.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Overlay-permission guide: the top card shows the app, a tap turns to the bottom guide, which closes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFloatDialogTest {

    @Test
    public void topGuideSwitchesToBottomGuideThenCloses() {
        PermissionFloatDialog activity = Robolectric.buildActivity(PermissionFloatDialog.class).setup().get();
        // The top card's name must equal the app name reported by AppUtils.
        assertEquals(AppUtils.getAppName(), activity.binding.layoutTopGuide.tvAppName.getText().toString());
        assertEquals(View.GONE, activity.binding.layoutBottomGuide.clGuideContainer.getVisibility());

        // The open button hides the top container and shows the bottom guide in one step.
        activity.binding.layoutTopGuide.btnOpen.performClick();
        assertEquals(View.GONE, activity.binding.layoutTopGuide.clContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.layoutBottomGuide.clGuideContainer.getVisibility());

        activity.binding.layoutBottomGuide.clGuideContainer.performClick();
        // A tap on the bottom guide container finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
