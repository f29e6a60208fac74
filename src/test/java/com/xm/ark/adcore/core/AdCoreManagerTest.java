/*
 * The first test reads the SDK state that the application's own start leaves under Robolectric,
 * without resetting it first, and then tries a second init. The second test resets, runs
 * AppLaunchPart.setup with the debug switches on, and queries IModuleSceneAdService. Its finally
 * block puts the switches back and resets again, so later tests find an un-started SDK.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.tool.launch.ForwardingCallback;
import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.KeyValueStore;
import com.quavafen.callshow.application.part.AppLaunchPart;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelReader;

/**
 * The ad SDK as the app's start (CallShowApplicationTest) leaves it: the parameters AppLaunchPart
 * builds are kept (a second start keeps them), the privacy listener goes wrapped, and the platforms
 * are registered under their (hidden, empty) type; the SDK service answers what the start set.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCoreManagerTest {

    @Test
    public void appStartKeepsTheAppsParametersAndRegistersThePlatforms() {
        Application app = RuntimeEnvironment.getApplication();

        // There is no init in this test: these parameters come from the application start that
        // Robolectric runs before the test.
        SceneAdParams params = AdCoreManager.getSceneParams();
        assertEquals(app.getString(com.qq.e.R.string.app_name), params.getAppName());
        assertEquals(app.getPackageName(), params.getAppPackageName());
        assertEquals(ChannelReader.getChannel(app), params.getChannel());
        assertEquals(102, params.getAppPversionCode());
        // The privacy listener is kept wrapped in a ForwardingCallback rather than stored as the
        // object that was passed in.
        assertTrue(params.getPrivacyPolicyListener() instanceof ForwardingCallback);
        // A non-null source for this type shows that the start registered a platform under it.
        assertNotNull(AdSourceManager.requireInstance().getSource(""));
        // a second start keeps the first parameters
        AdCoreManager.init(app, SceneAdParams.builder().setChannel("other").build());
        assertSame(params, AdCoreManager.getSceneParams());
    }

    /**
     * The SDK service answers what the start set: AppLaunchPart.setup run with the debug-log switch and the
     * debug build flag on gives debug and the test net mode; the product id is a hidden string (""), the channel
     * the one ChannelReader finds; the start-from is the one setExtraParam keeps.
     */
    @Test
    public void sdkServiceAnswersWhatTheStartSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both switches are process-wide, so they are set before the reset and start that read
        // them, and turned off again in finally.
        KeyValueStore.putBoolean("DEBUG_LOG", true);
        DebugFlags.setEnabled(true);
        try {
            // Reset first; otherwise setup's init would be a second start and keep the parameters
            // from the application start.
            AdSdkTestSupport.reset();
            new AppLaunchPart().setup(app, false);
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

            assertFalse(service.isSceneAdParamEmpty());
            assertTrue(service.isDebug());
            assertEquals(0, service.getNetMode());
            assertEquals("", service.getPrdId());
            assertEquals(ChannelReader.getChannel(app), service.getCurChannel());
            // Set after the start, yet getStartFrom returns it, so the service reads the value
            // live instead of a copy taken at start.
            AdCoreManager.setExtraParam("push");
            assertEquals("push", service.getStartFrom());
        } finally {
            KeyValueStore.putBoolean("DEBUG_LOG", false);
            DebugFlags.setEnabled(false);
            AdSdkTestSupport.reset();
        }
    }
}
