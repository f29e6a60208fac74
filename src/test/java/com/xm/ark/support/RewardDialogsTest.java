package com.xm.ark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: the support service shows the reward and sign-in dialogs as activities. A dialog shows the
 * reward on its coin ticker and asks for its ad; "double" needs the reward ad, which this build has
 * no server to load, so it tells the user no video is ready; close ends the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    private Application app;
    private ISupportService supportService;

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        supportService = ModuleService.getService(ISupportService.class);
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void winningDialogShowsRewardAndNeedsRewardAdToDouble() throws Exception {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(88);
        bean.setCloseType(0);
        bean.setIsShowAd(1);
        bean.setIsShowDoubleBtn(1);
        bean.setFlowPosition("flow-pos");
        bean.setAdPositionAfterDouble("double-pos");

        supportService.showGeneralWinningDialog(bean, new SceneAdPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), started.getComponent().getClassName());

        Intent intent = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        AdSdkTestSupport.waitFor(() -> false, 300);
        assertEquals("88", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSdk_close).getVisibility());

        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        AdSdkTestSupport.waitFor(() -> false, 100);
        assertEquals(app.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void jddDialogShowsTheCoinsAndCloses() throws Exception {
        supportService.openJddDialog(app, 50, 0L, new SceneAdPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JddFirstDialog.class.getName(), started.getComponent().getClassName());

        Intent intent = new Intent(app, JddFirstDialog.class).putExtra(JddFirstDialog.USER_GET_COIN, 50);
        JddFirstDialog dialog = Robolectric.buildActivity(JddFirstDialog.class, intent).setup().get();
        assertEquals("50", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());

        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
