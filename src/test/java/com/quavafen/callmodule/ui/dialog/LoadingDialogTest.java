/*
 * Shows the loading dialog on an AppCompat-themed activity and checks its title and spinner. It
 * then dismisses the dialog and confirms that the same spinner view is hidden, not only the
 * window.
 */
package com.quavafen.callmodule.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.quavafen.callmodule.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Dialogs other areas call: the loading dialog shows its text and spinner, and stops on dismiss. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsTextAndSpinnerUntilDismissed() {
        // Only create() is run, which is enough to build views for the dialog.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The AppCompat theme is set on the context before the dialog is built from it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LoadingDialog dialog = new LoadingDialog(activity, "Loading", false);
        // The dialog is opened through showDialog, and the looper is idled so posted work has run
        // before the checks.
        dialog.showDialog();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialog_video_loading_title);
        View loading = dialog.findViewById(R.id.loading_view);
        assertEquals("Loading", title.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The spinner reference taken before dismiss is read again, so this proves dismiss sets it
        // to GONE.
        assertEquals(View.GONE, loading.getVisibility());
    }
}
