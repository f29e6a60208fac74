/*
 * Opens PermissionRequestAgainDialog through its companion show, waits for layout and checks the
 * dialog's width. A tap on the open button must answer true through the callback and remove the
 * dialog.
 */
package com.quavafen.callmodule.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.quavafen.callmodule.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** ROM permission flow: "open permissions again?" answers yes through its callback. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestAgainDialogTest {

    @Test
    public void openButtonAnswersYesAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // The companion show returns the dialog it adds, so the test can inspect its view and
        // state.
        PermissionRequestAgainDialog dialog = PermissionRequestAgainDialog.Companion.show(activity, false, open -> {
            answers.add(open);
            return kotlin.Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
        // laid out on the next frame: as wide as its minimum width lets on this screen, not as its letters
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The view must be wider than half the display; on a 1080-pixel-wide screen, for example,
        // that means more than 540 pixels.
        assertTrue(dialog.requireView().getWidth() > dialog.getResources().getDisplayMetrics().widthPixels / 2);
        View open = dialog.requireView().findViewById(R.id.open);
        assertNotNull(open);

        open.performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one answer, true, and the dialog is no longer added.
        assertEquals(List.of(true), answers);
        assertFalse(dialog.isAdded());
    }
}
