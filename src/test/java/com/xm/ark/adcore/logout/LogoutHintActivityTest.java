/*
 * Starts the SDK in its lite form and opens LogoutHintActivity with nothing saved. It checks which
 * panel is visible, that back does not finish the activity, and which panels pressing withdraw
 * shows and hides.
 */
package com.xm.ark.adcore.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account-cancellation hint shows the panel of the kept cancel state (nothing saved: the
 * "logged out" panel), ignores the back key, and "withdraw" leads to the confirm panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutHintActivityTest {

    @Test
    public void showsCancelStateAndKeepsBackDisabled() {
        // initLite with default parameters is the only SDK setup the activity gets before it is
        // created.
        AdCoreManager.initLite(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
        LogoutHintActivity activity = Robolectric.buildActivity(LogoutHintActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_logouted).getVisibility());
        activity.onBackPressed();
        // onBackPressed leaves the activity running: isFinishing stays false.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_logouting_cancel).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_cancel_confirm).getVisibility());
        // The in-progress panel becomes INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_logouting).getVisibility());
    }
}
