package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.source.AdSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the SDK started from the app's start holds its parameters and registers the ad platforms for
 * the ids given. With the platform names hidden, each platform is registered under its (empty) type,
 * as a source found by that name or else a null source (whose loads end in the failure path).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void initHoldsParamsAndRegistersPlatforms() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = AdSdkTestSupport.start(app);

        assertTrue(AdCoreManager.isInitialized());
        assertSame(params, AdCoreManager.getSceneParams());
        assertSame(app, AdCoreManager.getApp());
        AdSourceManager sources = AdSourceManager.requireInstance();
        assertSame(sources, AdSourceManager.getInstance(params));
        AdSource source = sources.getSource("");
        assertNotNull(source);
        assertEquals("", source.getSourceType());
    }
}
