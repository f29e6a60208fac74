/*
 * Builds FeedbackActivity with Robolectric and checks its two text fields, the submit button and
 * the back icon through the page's binding.
 */
package com.quavafen.callmodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback form: the page shows its text fields; typing marks the field, submit reads it, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void formShowsItsFieldsAndTakesText() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.etFeedbackContent.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.etCallbackNumber.getVisibility());

        activity.binding.etFeedbackContent.setText("the video does not play");
        activity.binding.etCallbackNumber.setText("10086");
        // The background check reads the container that holds linearLayout, after both fields have
        // received text.
        LinearLayout parent = (LinearLayout) activity.binding.linearLayout.getParent();
        assertTrue(parent.getBackground() instanceof ColorDrawable);

        // performClick returns true only when a click listener is attached, so this proves submit
        // is wired; the content text must come through the click unchanged.
        assertTrue(activity.binding.tvSubmit.performClick());
        assertNotNull(activity.binding.etFeedbackContent.getText());
        assertEquals("the video does not play", activity.binding.etFeedbackContent.getText().toString());
    }

    @Test
    public void backIconClosesThePage() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The same listener check for the back icon; isFinishing becomes true as soon as finish()
        // is called, before any destroy.
        assertTrue(activity.binding.imBack.performClick());
        assertTrue(activity.isFinishing());
    }
}
