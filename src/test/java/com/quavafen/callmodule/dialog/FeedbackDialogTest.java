/*
 * Shows FeedbackDialog over a bare activity and checks its list, then submits twice: once with
 * nothing checked and once after checking a choice. show commits its transaction asynchronously,
 * so every step idles the main looper before reading isAdded.
 */
package com.quavafen.callmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.quavafen.callmodule.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Feedback choice dialog: lists the choices; a checked choice is submitted and closes it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    @Test
    public void showsChoicesAndSubmitsACheckedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.show(activity.getSupportFragmentManager(), "feedback");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_feedback);
        // 11 items in all, title rows and choice rows together.
        assertEquals(11, list.getAdapter().getItemCount());
        // A row shorter than a quarter of the list shows rows wrap their content instead of
        // filling the list.
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight() / 4); // rows are their own height

        // nothing checked: submitting keeps the dialog open
        dialog.requireView().findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());

        // check a choice (view type 2; type 1 is a title), then submit
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound outside the list's layout, so clicking it runs the
        // listener bound for position 1 whether or not that row is on screen.
        RecyclerView.ViewHolder choice = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(choice, 1);
        choice.itemView.performClick();
        dialog.requireView().findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is removed only after the checked submit.
        assertFalse(dialog.isAdded());
    }
}
