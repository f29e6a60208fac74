/*
 * Shows each dialog on one AppCompatActivity built per test instance, clicks its main control, and
 * checks the callback value and that the dialog has closed. The callbacks are Kotlin function
 * types, so each Java lambda returns Unit.INSTANCE, and results go into atomics because a lambda
 * cannot assign a local. Guide A is also drawn into a bitmap in native graphics mode to check
 * where its shade is transparent. The permission-tips test uses RomPermissionUtil's shared
 * selected list, which tearDown empties so entries do not carry over to the next test.
 */
package com.quavafen.callmodule.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.callmodule.ui.dialog.newprocess.NewPeopleADialog;
import com.quavafen.callmodule.ui.dialog.newprocess.NewPeopleBDialog;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomPermissionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The dialogs other pages call: set-success, support-author, the new-user guides, the permission tips. */
@RunWith(RobolectricTestRunner.class)
public class CallShowDialogsTest {

    /**
     * Field initialisers run for every test because JUnit makes a new instance per test, so each
     * test gets a fresh resumed activity; the controller is kept for the pause and resume in the
     * permission test.
     */
    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
    private final AppCompatActivity activity = controller.get();

    @After
    public void tearDown() {
        RomPermissionUtil.getSelectedPermissions().clear();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as those a dialog or fragment
        // transaction posts while showing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setSuccessDialogShowsItsTextAndConfirms() {
        AtomicReference<Boolean> result = new AtomicReference<>();
        SettingSuccessDialog dialog = new SettingSuccessDialog(activity, "Call show set", ok -> {
            result.set(ok);
            return Unit.INSTANCE;
        }, 3, false);
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("Call show set", dialog.getBinding().tvContent.getText().toString());

        // performClick is true only when a listener is set; confirming must call back with true
        // and dismiss the dialog.
        assertTrue(dialog.getBinding().itvConfirm.performClick());
        assertEquals(Boolean.TRUE, result.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void supportAuthorDialogClosesWithoutReward() {
        AtomicReference<Boolean> result = new AtomicReference<>();
        SupportAuthorDialog dialog = new SupportAuthorDialog(activity, ok -> {
            result.set(ok);
            return Unit.INSTANCE;
        });
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());

        // Closing with the cross must call back with false, meaning no reward, and dismiss the
        // dialog.
        assertTrue(dialog.getBinding().ivClose.performClick());
        assertEquals(Boolean.FALSE, result.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newUserGuidesRunTheSettingStep() {
        AtomicBoolean setA = new AtomicBoolean();
        NewPeopleADialog guideA = new NewPeopleADialog(activity);
        guideA.setSettingBlock(() -> {
            setA.set(true);
            return Unit.INSTANCE;
        });
        guideA.show();
        // 200 is passed after show and before idling, the same call and order the shade-drawing
        // test uses.
        guideA.setAnimationPosition(200);
        idle();
        assertTrue(guideA.isShowing());
        // Guide A runs its setting step from a tap on the shade itself and then dismisses.
        assertTrue(guideA.getBinding().guideShadeView.performClick());
        assertTrue(setA.get());
        assertFalse(guideA.isShowing());

        AtomicBoolean setB = new AtomicBoolean();
        NewPeopleBDialog guideB = new NewPeopleBDialog(activity);
        guideB.setSettingBlock(() -> {
            setB.set(true);
            return Unit.INSTANCE;
        });
        guideB.show();
        idle();
        assertTrue(guideB.isShowing());
        // Guide B runs the same step from its own button instead of the shade.
        assertTrue(guideB.getBinding().settingButton.performClick());
        assertTrue(setB.get());
        assertFalse(guideB.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserGuideAShadeLeavesTheGuideAreaClear() {
        NewPeopleADialog guideA = new NewPeopleADialog(activity);
        guideA.show();
        guideA.setAnimationPosition(200);
        idle();
        // the shade over the whole screen, as the guide lays it out
        View shade = guideA.getBinding().guideShadeView;
        // The shade is laid out by hand at 320×470 so its size matches the bitmap it is drawn
        // into.
        shade.layout(0, 0, 320, 470);
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        shade.draw(new Canvas(bitmap));
        // Pixel (5, 5) near the corner must be covered by the shade, while (60, 200) must be fully
        // transparent inside the area the guide leaves clear.
        assertTrue(Color.alpha(bitmap.getPixel(5, 5)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(60, 200)));
    }

    @Test
    public void permissionTipsRepairOpensSettingsAndClosesOnceGranted() {
        // The entry is added before the dialog is shown, so the dialog's list is built from it;
        // this single entry gives the count of 1 checked below.
        RomPermissionUtil.getSelectedPermissions().add(new AutoPermission(1)); // the floating window, off
        AtomicBoolean done = new AtomicBoolean();
        PermissionTipsDialog dialog = new PermissionTipsDialog(activity);
        // done must stay false until the permission is on; only the return from settings with it
        // granted may run this runnable.
        dialog.setRunnable(() -> done.set(true));
        dialog.show(activity.getSupportFragmentManager(), "tips");
        idle();
        assertTrue(dialog.isAdded());
        androidx.recyclerview.widget.RecyclerView list = dialog.requireView().findViewById(R.id.dialog_permissiontps_top_list);
        assertEquals(1, list.getAdapter().getItemCount());

        assertTrue(dialog.requireView().findViewById(R.id.dialog_permissiontps_repair).performClick());
        // Repair must start a settings screen; Robolectric records the intent instead of launching
        // it.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertFalse(done.get());

        // Granting overlay permission and then passing the activity through pause and resume makes
        // the dialog check again; with the permission on, it runs the runnable and removes itself.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        idle();
        assertTrue(done.get());
        assertFalse(dialog.isAdded());
    }
}
