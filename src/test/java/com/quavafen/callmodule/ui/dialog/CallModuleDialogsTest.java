/*
 * Shows three dialogs that other areas use in a Robolectric activity, then clicks their buttons
 * and checks visibility and the answers that come back. Each Kotlin callback is written as a Java
 * lambda that returns Unit.INSTANCE. After every click the main looper is idled, so that any
 * posted dismiss or callback has run before the assertions.
 */
package com.quavafen.callmodule.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dialogs other areas call: each shows its views and answers its buttons. */
@RunWith(RobolectricTestRunner.class)
public class CallModuleDialogsTest {

    @Test
    public void newUserPermissionDialogAnswersAgree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // Each answer is appended to the list, so a repeated callback would show up as an extra
        // entry and fail the equality check.
        NewUserPermissionDialog dialog = new NewUserPermissionDialog(activity, agreed -> {
            answers.add(agreed);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's binding field is read directly to reach its views.
        assertEquals(View.VISIBLE, dialog.binding.btnRefuse.getVisibility());

        dialog.binding.btnAgree.performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one answer, true, is expected from agree, and the dialog must be closed by then.
        assertEquals(List.of(true), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionDisagreeTipsDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDisagreeTipsDialog dialog = new PermissionDisagreeTipsDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.binding.btnConfirm.getVisibility());

        // The close button, not the confirm button, is clicked here, and it alone must dismiss the
        // dialog.
        dialog.binding.btnClose.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void defaultCallTipDialogShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The leading 1 is passed as given; the test only checks that the title and content views
        // are visible.
        DefaultCallTipDialog dialog = new DefaultCallTipDialog(1, activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.binding.tvTitle.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.tvContent.getVisibility());
    }
}
