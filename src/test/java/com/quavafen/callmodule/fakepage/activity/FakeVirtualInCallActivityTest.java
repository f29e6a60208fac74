/*
 * Checks that ARouter resolves the path to FakeVirtualInCallActivity, then builds the activity
 * without extras and drives its fragment. The incoming group and the in-call group swap visibility
 * when answer is pressed. Hang-up then finishes the activity.
 */
package com.quavafen.callmodule.fakepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.callmodule.databinding.FragmentFakeVirtualInCallBinding;
import com.quavafen.callmodule.fakepage.fragment.FakeVirtualInCallFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fake virtual incoming call: its route resolves; it rings, answer shows the call, hang-up closes it. */
@RunWith(RobolectricTestRunner.class)
public class FakeVirtualInCallActivityTest {

    @Test
    public void ringsThenAnswerShowsTheCallAndHangUpCloses() {
        Postcard postcard = ARouter.getInstance().build("/fakepage/BaseFakeVirtualInCallActivity");
        LogisticsCenter.completion(postcard);
        assertEquals(FakeVirtualInCallActivity.class, postcard.getDestination());

        FakeVirtualInCallActivity activity = Robolectric.buildActivity(FakeVirtualInCallActivity.class).setup().get();
        // Idling commits the fragment transaction the activity started, so the fragment is in the
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the call fragment is the first one the manager holds.
        FakeVirtualInCallFragment fragment = (FakeVirtualInCallFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        FragmentFakeVirtualInCallBinding binding = (FragmentFakeVirtualInCallBinding) fragment.binding;
        // ringing: the answer button shows, the call view does not
        assertEquals(View.VISIBLE, binding.groupIncoming.getVisibility());
        assertEquals(View.GONE, binding.groupInCall.getVisibility());

        assertTrue(binding.tvAnswer.performClick());
        assertEquals(View.GONE, binding.groupIncoming.getVisibility());
        assertEquals(View.VISIBLE, binding.groupInCall.getVisibility());
        // Answering changes only the views; the activity stays open.
        assertFalse(activity.isFinishing());

        assertTrue(binding.tvHangup.performClick());
        assertTrue(activity.isFinishing());
    }
}
