/*
 * Puts three loaders into one SharePoolCache position: ecpm 20 for another scene, 10 for another
 * scene, and 10 for scene-1. It then takes two loaders for scene-1. The highest ecpm fills the
 * first slot. Of the two tied at 10, the one whose scene matches the request takes the second slot
 * even though it went in last.
 */
package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DedicatedAdLoader;

/**
 * Taking two cached ads for a scene: among the ads that share the second pick's ecpm, the one of
 * the scene takes the second slot.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdCacheTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void secondSlotGoesToTheSceneAdOfItsEcpm() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        SharePoolCache cache = new SharePoolCache();
        AdLoader high = loader(app, "other", 20);
        AdLoader low = loader(app, "other", 10);
        AdLoader lowOfScene = loader(app, "scene-1", 10);
        cache.putLoaderNow("pos", high);
        cache.putLoaderNow("pos", low);
        // lowOfScene is added after low, so breaking the tie by insertion order would pick low
        // instead.
        cache.putLoaderNow("pos", lowOfScene);

        AdLoader[] taken = cache.loadAds("pos", "scene-1", null, null, false);
        // The 20-ecpm loader wins the first slot regardless of its scene.
        assertSame(high, taken[0]);
        assertSame(lowOfScene, taken[1]);
    }

    private static AdLoader loader(Application app, String sceneAdId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The id joins scene and ecpm, for example "ad-" + "scene-1" + 10.0 gives
        // "ad-scene-110.0", so each of the three loaders has its own id.
        item.setAdId("ad-" + sceneAdId + ecpm);
        item.setThirdEcpm(ecpm);
        // The last argument is the scene id that the cache compares with the requested "scene-1".
        return new DedicatedAdLoader(app, new NullAdSource(""), item, new AdEventListener() {
        }, new AdWorkerParams(), sceneAdId);
    }
}
