/*
 * Starts the SDK, then loads an AdWorker for a position that has no config. It waits up to 15
 * seconds, pumping the main looper, for the listener's failure callback and checks that no load
 * was reported. A reset runs before and after, so the start here is a real init and leaves nothing
 * behind.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An ad loaded for a position ends in the listener's outcome. In this build there is no server
 * and no cached config for the position, so the load ends cleanly in onAdFailed (never onAdLoaded).
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerLoadTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void loadEndsInTheListenersFailedCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(app));
        AdSdkTestSupport.Box<String> failed = new AdSdkTestSupport.Box<>();
        AtomicBoolean loaded = new AtomicBoolean();

        AdWorker worker = new AdWorker(app, new SceneAdRequest("no-config-position"), params, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                loaded.set(true);
            }

            @Override
            public void onAdFailed(String msg) {
                // A null message is stored as an empty string so that failed.get() != null still
                // marks that onAdFailed ran.
                failed.set(msg == null ? "" : msg);
            }
        });
        worker.load();

        // waitFor returns as soon as the callback has run; 15000 ms is only the upper limit.
        assertTrue(AdSdkTestSupport.waitFor(() -> failed.get() != null, 15000));
        assertNotNull(failed.get());
        assertFalse(loaded.get());
        // The worker is destroyed before tearDown resets the SDK state it was created under.
        worker.destroy();
    }
}
