package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.KeyValueStore;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppFlagPrefs;

/**
 * The ad SDK is started the way AppLaunchPart.initAdSdk starts it: the parameters built with the
 * same builder calls are kept, and the base services the SDK's requests rest on are up.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCoreManagerTest {

    @Test
    public void initKeepsParamsAndStartsTheSdkServices() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = SceneAdParams.builder()
                .setIsDebug(KeyValueStore.getBoolean("DEBUG_LOG", false))
                .setNetMode(!DebugFlags.isEnabled() ? 1 : 0)
                .setAppVersion("")
                .setUserIdentify("")
                .setChannel("test-channel")
                .setPrdid("")
                .setAppPversionCode(102)
                .setAppName("app")
                .setActivityChannel(AppFlagPrefs.getCachedString())
                .setAppPackageName(app.getPackageName())
                .setCanWriteLogFile(false)
                .setUseLocalAndroid(false)
                .setFlags(0)
                .build();

        assertFalse(AdCoreManager.isInit());
        AdCoreManager.initLite(app, params);

        assertTrue(AdCoreManager.isInit());
        assertSame(app, AdCoreManager.getApp());
        assertSame(params, AdCoreManager.getSceneParams());
        assertEquals("test-channel", AdCoreManager.getChannelName());
        assertEquals(app.getPackageName(), BaseApplicationProxy.getContext().getPackageName());
        // the SDK's requests take their host and common header from this service
        assertNotNull(ModuleService.getService(IModuleSceneAdService.class));
        // a second start keeps the first parameters
        AdCoreManager.init(app, SceneAdParams.builder().setChannel("other").build());
        assertSame(params, AdCoreManager.getSceneParams());
    }
}
