/*
 * Checks that the support service starts the right activity for each reward and sign-in dialog,
 * then builds each activity with Robolectric to check what it shows and how it closes. Every test
 * first pops the launched intent from the shadow application to check its class, and then drives a
 * separately built activity. setUp resets the SDK test support, starts it on the test application
 * and only then looks up the service; tearDown resets it again. Each wait with a condition that
 * never holds serves only to let time pass, up to the given milliseconds.
 */
package com.xm.ark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.widget.CommonActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The support service shows the reward and sign-in dialogs as activities. A dialog shows the
 * reward on its coin ticker and asks for its ad; "double" needs the reward ad, which this build has
 * no server to load, so it tells the user no video is ready; close ends the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    /**
     * Robolectric's application for the current test; it is used to read started activities, build
     * intents and look up strings.
     */
    private Application app;
    /**
     * Looked up in setUp after AdSdkTestSupport.start, and used by each test to launch its
     * dialogs.
     */
    private ISupportService supportService;

    @Before
    public void setUp() throws Exception {
        // Reset before start so that state left by an earlier test does not carry into this one.
        AdSdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        supportService = ModuleService.getService(ISupportService.class);
    }

    @After
    public void tearDown() throws Exception {
        // Reset again after the test, so the next test's setUp starts from the same state.
        AdSdkTestSupport.reset();
    }

    @Test
    public void winningDialogShowsRewardAndNeedsRewardAdToDouble() throws Exception {
        // The bean is the dialog's whole config: 88 is the number the ticker must end up showing,
        // and the double button is turned on so that its click can be tested.
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(88);
        bean.setCloseType(0);
        bean.setIsShowAd(1);
        bean.setIsShowDoubleBtn(1);
        bean.setFlowPosition("flow-pos");
        bean.setAdPositionAfterDouble("double-pos");

        // The service only starts the activity. getNextStartedActivity removes that intent from
        // the shadow's queue, so a later call sees the next launch.
        supportService.showGeneralWinningDialog(bean, new SceneAdPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), started.getComponent().getClassName());

        // A fresh intent carries the same bean under CONFIG_JSON_OBJECT, so the built dialog reads
        // the config the service was given.
        Intent intent = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before they are looked up.
        ActivityController<GeneralWinningDialog> controller = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup();
        GeneralWinningDialog dialog = controller.get();
        // Gives the dialog 300 ms before its ticker text and close button are checked.
        AdSdkTestSupport.waitFor(() -> false, 300);
        assertEquals("88", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        // With close type 0 the close button is expected to be visible right away.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSdk_close).getVisibility());

        // The double click asks for the reward ad. With none loaded, the latest toast must be the
        // no-ad tip string.
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        AdSdkTestSupport.waitFor(() -> false, 100);
        assertEquals(app.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip), ShadowToast.getTextOfLatestToast());

        // The close click finishes the activity. isFinishing turns true before destroy, which the
        // controller then runs to release the screen.
        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
        controller.destroy();
    }

    @Test
    public void jddDialogShowsTheCoinsAndCloses() throws Exception {
        // The coin count, 50, goes in as a plain int; the dialog built below gets it under
        // USER_GET_COIN and must show the same number as text.
        supportService.openJddDialog(app, 50, 0L, new SceneAdPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JddFirstDialog.class.getName(), started.getComponent().getClassName());

        Intent intent = new Intent(app, JddFirstDialog.class).putExtra(JddFirstDialog.USER_GET_COIN, 50);
        ActivityController<JddFirstDialog> controller = Robolectric.buildActivity(JddFirstDialog.class, intent).setup();
        JddFirstDialog dialog = controller.get();
        assertEquals("50", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());

        // Close finishes this dialog directly, without a delay.
        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
        controller.destroy();
    }

    @Test
    public void secondWinningDialogAndNewUserRedPacketShowTheirRewardAndClose() throws Exception {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(66);
        // Only the double button is switched on; reward 66 is read back from the ticker further
        // down.
        bean.setIsShowDoubleBtn(1);
        supportService.showGeneralWinningDialog2(bean, new SceneAdPath());
        Intent winning = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog2.class.getName(), winning.getComponent().getClassName());
        // The new-user dialog takes its config as a JSON string; its redpackTitle value must
        // appear on the title view.
        supportService.showZjtxNewUserDialog("{\"redpackTitle\":\"red packet\",\"reward\":8}");
        Intent newUser = shadowOf(app).getNextStartedActivity();
        assertEquals(ZjtxNewUserDialog.class.getName(), newUser.getComponent().getClassName());

        // the service puts the bean and the scene under the same hidden key (the scene wins): open with the bean
        ActivityController<GeneralWinningDialog2> second = Robolectric.buildActivity(GeneralWinningDialog2.class,
                new Intent(app, GeneralWinningDialog2.class).putExtra(GeneralWinningDialog2.CONFIG_JSON_OBJECT, bean)).setup();
        // Unlike the winning dialog, the red packet is built from the very intent the service
        // started.
        ActivityController<ZjtxNewUserDialog> redPacket = Robolectric.buildActivity(ZjtxNewUserDialog.class, newUser).setup();
        assertEquals("66", ((TextView) second.get().findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals("red packet", ((TextView) redPacket.get().findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());

        // The second winning dialog behaves like the first: the double click with no reward ad
        // shows the no-ad tip.
        second.get().findViewById(R.id.sceneAdSd_double_btn).performClick();
        AdSdkTestSupport.waitFor(() -> false, 100);
        assertEquals(app.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip), ShadowToast.getTextOfLatestToast());
        second.get().findViewById(R.id.sceneAdSdk_close).performClick();
        // The open click on the red packet does not finish it at once.
        redPacket.get().findViewById(R.id.sceneAdSdk_zjtx_new_user_open).performClick();
        assertTrue(second.get().isFinishing());
        // the back route shares the hidden key with the message: the page goes "back" first, closes 0.5 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The 600 ms of main-looper time cover the 0.5 s delay, so by now the red packet is
        // finishing.
        assertTrue(redPacket.get().isFinishing());
        second.destroy();
        redPacket.destroy();
    }

    @Test
    public void signInScreensShowTheDayAndClose() throws Exception {
        // One sign-in bean (reward 30, day 3) feeds both SignInDialog and ZjtxSignInDialog below.
        SignInDialogBean bean = new SignInDialogBean();
        bean.setReward(30);
        bean.setSignDay(3);
        bean.setRmb("5");
        supportService.showSignInDialog(bean, new SceneAdPath());
        assertEquals(SignInDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        QzxSignInDialogBean qzxBean = new QzxSignInDialogBean();
        qzxBean.setReward(20);
        // Two days are counted on the three-day card, with "%d" as the format for that count.
        qzxBean.setHasSign3DayWithDay(2);
        qzxBean.setSign3DayFormat("%d");
        supportService.showQzxSignInDialog(qzxBean, new SceneAdPath());
        assertEquals(QzxSignInDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An empty intent is enough, since only the class of the launched activity is checked.
        supportService.openSignFuliActivity(app, new Intent());
        assertEquals(SceneSdkSignFuliActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ActivityController<SignInDialog> sign = Robolectric.buildActivity(SignInDialog.class,
                new Intent(app, SignInDialog.class).putExtra(SignInDialog.CONFIG_JSON_OBJECT, bean)).setup();
        ActivityController<ZjtxSignInDialog> zjtx = Robolectric.buildActivity(ZjtxSignInDialog.class,
                new Intent(app, ZjtxSignInDialog.class).putExtra(ZjtxSignInDialog.CONFIG_JSON_OBJECT, bean)).setup();
        ActivityController<QzxSignInDialog> qzx = Robolectric.buildActivity(QzxSignInDialog.class,
                new Intent(app, QzxSignInDialog.class).putExtra(QzxSignInDialog.CONFIG_JSON_OBJECT, qzxBean)).setup();
        // The sign page needs no extras, so it is built with the default intent.
        ActivityController<SceneSdkSignFuliActivity> fuli = Robolectric.buildActivity(SceneSdkSignFuliActivity.class).setup();

        // each shows its reward and its sign-in days (the seven-day row, the three-day card, the sign page)
        assertEquals("30", ((TextView) sign.get().findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals(View.VISIBLE, sign.get().findViewById(R.id.sceneadsdk_signIn).getVisibility());
        // Sign day 3 is expected on the third point of the seven-day row.
        assertEquals("3", ((TextView) sign.get().findViewById(R.id.sign_point3)).getText().toString());
        assertEquals("30", ((TextView) zjtx.get().findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals("6", ((TextView) zjtx.get().findViewById(R.id.sign_point6)).getText().toString());
        assertEquals("20", ((TextView) qzx.get().findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals(View.VISIBLE, qzx.get().findViewById(R.id.sceneadsdk_3daySign).getVisibility());
        // Exactly one fragment is expected on the sign page after setup.
        assertEquals(1, fuli.get().getSupportFragmentManager().getFragments().size());
        // No screen may close on its own before the close actions below.
        assertFalse(sign.get().isFinishing() || zjtx.get().isFinishing() || qzx.get().isFinishing() || fuli.get().isFinishing());

        // closing: qzx's close button and the page's back button at once; the others' "more" once counted down
        qzx.get().findViewById(R.id.sceneAdSdk_close).performClick();
        ((CommonActionBar) fuli.get().findViewById(R.id.sign_fuli_actionbar)).getBackButton().performClick();
        // 4500 ms cover the countdown on the more buttons, so the clicks that follow can finish
        // sign and zjtx.
        AdSdkTestSupport.waitFor(() -> false, 4500);
        sign.get().findViewById(R.id.sceneAdSd_more_btn).performClick();
        zjtx.get().findViewById(R.id.sceneAdSd_more_btn).performClick();
        // All four must be finishing: qzx and the sign page from the clicks before the wait, and
        // the other two from their more buttons.
        assertTrue(sign.get().isFinishing() && zjtx.get().isFinishing() && qzx.get().isFinishing() && fuli.get().isFinishing());
        for (ActivityController<?> screen : new ActivityController<?>[]{sign, zjtx, qzx, fuli}) {
            screen.destroy(); // the bus is static: no observer outlives its screen
        }
    }

    @Test
    public void signPageRecreatedKeepsOneSignFragment() {
        ActivityController<SceneSdkSignFuliActivity> fuli = Robolectric.buildActivity(SceneSdkSignFuliActivity.class).setup();
        // recreate destroys the activity and builds a new one. A page that added its fragment
        // again on each create would report two fragments here.
        fuli.recreate();
        assertEquals(1, fuli.get().getSupportFragmentManager().getFragments().size());
        // The controller is still resumed after recreate, so it is paused and stopped before
        // destroy.
        fuli.pause().stop().destroy();
    }
}
