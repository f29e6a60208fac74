/*
 * Announces a global config with one impression limit for position type 2 over EventBus, then
 * builds a loader for an item of that type. ImpressionLimiter is expected to apply the limit,
 * report no cool-down before a show, and report a cool-down straight after markShown.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.DedicatedAdLoader;
import unnamed.GlobalConfigEvent;

/**
 * An impression limit from the global config is enforced: once the config is announced and an ad of
 * the position was shown, the platform's ads of that position type stay in their cool-down.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpressionCapTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        // ImpressionLimiter keeps its limits in static state, so an empty config is loaded before
        // the SDK reset to clear them for later tests.
        ImpressionLimiter.loadConfig(new GlobalConfigBean());
        AdSdkTestSupport.reset();
    }

    @Test
    public void coolDownHoldsAfterAShow() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        GlobalConfigBean.PlatformLimit platformLimit = new GlobalConfigBean.PlatformLimit();
        platformLimit.limitedPlatform = "";
        // With limitedTime set to 60, the cool-down started by markShown is still running when it
        // is checked right away.
        platformLimit.limitedTime = 60;
        GlobalConfigBean.ImpressionLimit limit = new GlobalConfigBean.ImpressionLimit();
        // The string "2" here and the integer 2 set on the item below are the same position type,
        // which is what makes hasImpressionLimit true for this loader.
        limit.adPositionType = "2";
        limit.platformLimits = Collections.singletonList(platformLimit);
        GlobalConfigBean config = new GlobalConfigBean();
        config.impressionLimits = Collections.singletonList(limit);
        // announced as AdConfigManager.requestGlobalConfig does once the config arrives
        EventBus.getDefault().post(new GlobalConfigEvent(config));

        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("ad-1");
        item.setAdType(4);
        item.setAdPositionType(2);
        // The loader is the object the limiter inspects; its listener overrides nothing, because
        // only the item's type and the loader's position matter here.
        AdLoader loader = new DedicatedAdLoader(app, new NullAdSource(""), item, new AdEventListener() {
                },
                new AdWorkerParams(), "cap-position");

        assertTrue(ImpressionLimiter.hasImpressionLimit(loader));
        assertFalse(ImpressionLimiter.isInCooldown(loader));
        ImpressionLimiter.markShown(loader);
        assertTrue(ImpressionLimiter.isInCooldown(loader));
    }
}
