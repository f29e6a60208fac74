/*
 * Starts the SDK, builds a DedicatedAdLoader for one position item over a NullAdSource, and calls
 * the loader's own adListener.onAdShowed the way a source would. That single call is expected to
 * have three effects, each checked after it: the caller's listener is told, the statistics bean is
 * stored, and the impression count rises. The SDK is reset before and after, so start below
 * performs a fresh init each time.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DedicatedAdLoader;

/**
 * When a source's ad is shown, the loader's per-ad statistics bean is handed on (to the
 * statistics cache the reward side reads), the day's impression count of the position type grows and
 * the caller's listener hears onAdShowed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStatisticsTest {

    @Before
    public void setUp() throws Exception {
        // Clears the static fields of AdCoreManager and AdSourceManager, so the start in the test
        // is a real init and not ignored as a second one.
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void shownAdHandsOnItsStatisticsBean() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("ad-2");
        item.setAdType(4);
        // Position type 3 is also the key for the getPositionShowCount reads below, so the two
        // values must match.
        item.setAdPositionType(3);
        AtomicBoolean showed = new AtomicBoolean();
        AdLoader loader = new DedicatedAdLoader(app, new NullAdSource(""), item, new AdEventListener() {
            @Override
            public void onAdShowed() {
                showed.set(true);
            }
        }, new AdWorkerParams(), "stat-position");
        // The count is read first because ImpressionCounter is a process-wide singleton that other
        // code may already have raised; only the increase of one is asserted.
        int before = ImpressionCounter.getInstance().getPositionShowCount(3);

        // This is the listener the loader passes to its source, not the caller's listener, so the
        // loader's own show handling runs before the caller hears onAdShowed.
        loader.adListener.onAdShowed();

        assertTrue(showed.get());
        // Checks that it is the same instance, not an equal copy, and that the statistics cache
        // finds it under the loader's source session id.
        assertSame(loader.getStatisticsAdBean(), StatisticsAdCache.getInstance().getAdBean(loader.getSourceSessionId()));
        assertEquals(before + 1, ImpressionCounter.getInstance().getPositionShowCount(3));
    }
}
