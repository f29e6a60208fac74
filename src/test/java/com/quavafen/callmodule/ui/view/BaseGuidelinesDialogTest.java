/*
 * Shows a BaseGuidelinesDialog over a plain activity and checks its dismiss rules. A plain
 * dismiss() leaves it on screen and only dismissDialog() closes it. Closing must also bring the
 * window's alpha back to 1 and clear its dim flag.
 */
package com.quavafen.callmodule.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Overlay guide: the guide pop-up dims the page, stays on a plain dismiss, and goes only when told to. */
@RunWith(RobolectricTestRunner.class)
public class BaseGuidelinesDialogTest {

    @Test
    public void guideStaysUntilDismissedOnPurpose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseGuidelinesDialog guide = new BaseGuidelinesDialog(activity);
        TextView content = new TextView(activity);
        content.setText("tap here");
        guide.setContentView(content);
        // Shown against the decor view, so the pop-up has a window token and isShowing turns true.
        guide.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Lowers the activity window's alpha to 0.5, which is read back from the window attributes
        // below.
        guide.setBackgroundAlpha(activity, 0.5f);
        assertTrue(guide.isShowing());
        assertTrue(guide.isFocusable());
        assertFalse(guide.isOutsideTouchable());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);

        guide.dismiss();
        // Still showing: the class's dismiss() does not close the pop-up.
        assertTrue(guide.isShowing());

        guide.dismissDialog();
        assertFalse(guide.isShowing());
        // Closing restores full opacity. The next check masks FLAG_DIM_BEHIND, so a result of 0
        // means the dim is off.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
