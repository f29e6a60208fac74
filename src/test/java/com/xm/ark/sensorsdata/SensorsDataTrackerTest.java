/*
 * SensorsDataTracker is tested against PrivacyManager's state, while a RequestEventListener on the
 * SDK's Volley queue counts the queued requests, keeps the most recent one, and tracks those not
 * yet finished. An event tracked while privacy mode is on must queue nothing. Turning privacy mode
 * off must queue a POST, whose failure the test waits for. Both tearDown and the test wait for the
 * open set to empty before the SDK and AdCoreManager are reset.
 */
package com.xm.ark.sensorsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.xm.ark.ArkTestSupport;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.deviceActivate.PrivacyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's own analytics: in privacy mode a tracked event is held; once the user agrees it is
 * posted through the SDK's request queue (to the hidden, so failing, host).
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsDataTrackerTest {

    private Application app;
    private final AtomicInteger queued = new AtomicInteger();
    /**
     * A concurrent set, because Volley reports queue events from its own threads.
     */
    private final Set<Request<?>> open = ConcurrentHashMap.newKeySet();
    /**
     * Holds only the most recently queued request, so the method check applies to whatever was
     * queued last.
     */
    private final AtomicReference<Request<?>> last = new AtomicReference<>();
    private final RequestQueue.RequestEventListener requests = (Request<?> request, int event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            last.set(request);
            queued.incrementAndGet();
            open.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            open.remove(request);
        }
    };

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
        ArkTestSupport.resetAdCoreManager();
        app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        // The condition never holds, so 100 ms pass after start; requests queued during that time,
        // before the listener is attached, are not counted.
        AdSdkTestSupport.waitFor(() -> false, 100);
        NetWorker.getRequestQueue(app).addRequestEventListener(requests);
    }

    @After
    public void tearDown() throws Exception {
        // the posts fail on the hidden host: wait for their answers before the SDK goes
        AdSdkTestSupport.waitFor(() -> open.isEmpty(), 10_000);
        NetWorker.getRequestQueue(app).removeRequestEventListener(requests);
        AdSdkTestSupport.reset();
        ArkTestSupport.resetAdCoreManager();
    }

    @Test
    public void eventTrackedInPrivacyModeIsPostedOnceTheUserAgrees() throws Exception {
        PrivacyManager privacy = PrivacyManager.getInstance();
        privacy.setPrivacyEnabled(true, false);
        SensorsDataTracker.getInstance().track("app_start", new JSONObject().put("from", "test"));
        // Nothing was queued, so the event was held and not sent.
        assertEquals(0, queued.get());

        // the user agrees: privacy mode ends and the held event goes out
        privacy.setPrivacyEnabled(false, true);
        // At least one rather than exactly one, since other requests may be queued at the same
        // moment.
        assertTrue(queued.get() >= 1);
        assertEquals(Request.Method.POST, last.get().getMethod());
        // The test fails if the post's answer does not arrive within 10 s.
        assertTrue(AdSdkTestSupport.waitFor(() -> open.isEmpty(), 10_000));
    }
}
