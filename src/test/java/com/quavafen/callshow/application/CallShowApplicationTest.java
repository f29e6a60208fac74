/*
 * Checks that Robolectric builds the manifest's Application as CallShowApplication and that its
 * start-up has run. Utils and the bucket provider must hold this Application, and the key-value
 * store must read back a write. The ad SDK must report itself initialised within 10 s, and ARouter
 * must resolve a route to a ThemeListFragment.
 */
package com.quavafen.callshow.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.AppContextProvider;
import com.obraren.tool.utils.KeyValueStore;
import com.quavafen.callmodule.ui.fragment.ThemeListFragment;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application that the manifest names runs the start chain: the stores, the routes,
 * the SDK steps Noya (the bucket config) and Scene (the launch manager starting the ad SDK).
 */
@RunWith(RobolectricTestRunner.class)
public class CallShowApplicationTest {

    @Test
    public void manifestApplicationRunsItsStartChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment gives the Application that the manifest names, so this check proves
        // the manifest entry.
        assertTrue(app instanceof CallShowApplication);
        assertSame(app, Utils.getApp());
        // the store is open: MMKV was initialised by the start chain
        KeyValueStore.putString("start", "ran");
        // Writes a key and reads it back; null is the default returned when the key is missing.
        assertEquals("ran", KeyValueStore.getString("start", null));
        // Noya: the bucket config is set up for this Application
        assertSame(app, AppContextProvider.getInstance().getApplication());
        // Scene: LaunchManager.init -> AppLaunchPart.setup -> the ad SDK
        assertTrue(AdSdkTestSupport.waitFor(AdCoreManager::isInitialized, 10000));
        // the route tables: a home-tab page comes through ARouter by its path
        assertTrue(ARouter.getInstance().build("/callshow/ThemeListFragment").navigation() instanceof ThemeListFragment);
    }
}
