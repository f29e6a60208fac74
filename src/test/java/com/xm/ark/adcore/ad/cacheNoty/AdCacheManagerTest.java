/*
 * Sets up the ad SDK with a stored global config that turns high-price unshown recycling on,
 * starts an AdCacheManager, and registers one observer tied to a lifecycle owner. It then hands
 * the manager one cached ad. The observer destroys its own lifecycle inside the callback, so the
 * observer list shrinks while the dispatch is walking it. The test checks that the observer was
 * called exactly once, with reset in setUp and tearDown keeping SDK state from crossing tests.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import unnamed.ActivityUtils2;
import unnamed.DedicatedAdLoader;

/**
 * A cached high-price ad is handed to the observers; an observer whose screen closes on it leaves
 * the list while the dispatch goes through it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    @Before
    public void setUp() throws Exception {
        // Reset first so the SDK starts from a clean state whatever earlier tests in the same JVM
        // left behind.
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting after the test too keeps this test's SDK state out of any later test in the
        // process.
        AdSdkTestSupport.reset();
    }

    @Test
    public void observerClosingItsScreenOnTheAdDoesNotBreakTheDispatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        GlobalConfigBean config = new GlobalConfigBean();
        config.adFrequencyConfig = new GlobalConfigBean.AdFrequencyConfig();
        // 1 is the value the test gives highPriceUnshowRecycleStatus; the config is stored before
        // the manager is created and started.
        config.adFrequencyConfig.highPriceUnshowRecycleStatus = 1;
        // stored as saveGlobalConfig does, less its cache record, which the hidden keys put on the same key
        Field key = AdConfigCache.class.getDeclaredField("globalConfigKey");
        // The key is a private static field, so it is read by reflection with get(null).
        key.setAccessible(true);
        ActivityUtils2.getMmkv(AdConfigCache.mmkvStoreName).encode((String) key.get(null), JSON.toJSONString(config));
        AdCacheManager manager = new AdCacheManager();
        manager.startCaching();

        // The registry sits in a one-element array so the owner lambda can return it, even though
        // building the registry needs the owner first.
        LifecycleRegistry[] screen = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> screen[0];
        screen[0] = new LifecycleRegistry(owner);
        // RESUMED makes the observer live before the dispatch runs.
        screen[0].setCurrentState(Lifecycle.State.RESUMED);
        int[] seen = {0};
        // The callback counts its call and then destroys its own screen mid-dispatch, which is the
        // case under test.
        AdCacheManager.register(owner, (type, ecpm, remaining) -> {
            seen[0]++;
            screen[0].setCurrentState(Lifecycle.State.DESTROYED);
        });

        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("ad-1");
        HashMap<Integer, AdCacheEntry> ads = new HashMap<>();
        // A single cache entry under key 2, wrapping a loader with an empty-named NullAdSource and
        // a listener that overrides nothing.
        ads.put(2, AdCacheEntry.create(new DedicatedAdLoader(app, new NullAdSource(""), item,
                new AdEventListener() {
                }, new AdWorkerParams(), "scene")));
        manager.dispatchCachedAds(ads);
        // One call means the observer was reached once and its removal during that call neither
        // threw nor caused a second delivery.
        assertEquals(1, seen[0]);
        // The timer is stopped before tearDown resets the SDK.
        manager.stopTimer();
        manager.attach();
    }
}
