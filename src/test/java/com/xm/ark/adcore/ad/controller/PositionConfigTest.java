/*
 * Starts the ad SDK, passes a built protobuf reply through AdConfigSuccessListener and checks the
 * bean it produces. That bean is then saved to the position cache, and the same position is
 * fetched through AdConfigManager, which is expected to return the cached bean.
 */
package com.xm.ark.adcore.ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.listener.ConfigListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdSdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A position config reply (protobuf) is turned into a PositionConfigBean; when the request fails
 * (no server in this build) the config cached in MMKV for the position is answered instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionConfigTest {

    @Before
    public void setUp() throws Exception {
        // The reset runs both before and after the test, so an SDK started here never carries over
        // into another test.
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void replyParsedAndCacheAnsweredWhenTheRequestFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);

        // The reply has one config item, so the parsed bean must hold exactly one ad config, with
        // id ad-1 and type 4.
        AdConfigProto.AdConfigResp reply = AdConfigProto.AdConfigResp.newBuilder()
                .setStgId("stg-7")
                .setAdPositionType(2)
                .addConfigs(AdConfigProto.PositionConfigItem.newBuilder()
                        .setAdId("ad-1").setAdType(4).setEcpm(12.5).setBestWaiting(3000))
                .build();
        AdSdkTestSupport.Box<PositionConfigBean> parsed = new AdSdkTestSupport.Box<>();
        // parsed is read right after onResponse returns, so the bean is expected to be delivered
        // synchronously.
        new AdConfigSuccessListener(parsed::set).onResponse(reply);
        assertEquals("stg-7", parsed.get().getStgId());
        assertEquals(1, parsed.get().getAdConfig().size());
        assertEquals("ad-1", parsed.get().getAdConfig().get(0).getAdId());
        assertEquals(4, parsed.get().getAdConfig().get(0).getAdType());

        AdConfigCache.savePositionConfig("pos-1", parsed.get());
        AdSdkTestSupport.Box<PositionConfigBean> loaded = new AdSdkTestSupport.Box<>();
        // The position id pos-1 is the key the bean was saved under, which is how the fetch can
        // find it.
        AdConfigManager.getInstance(app).fetchPositionConfig("", "pos-1", "session", new ConfigListener() {
            @Override
            public void onConfigLoaded(PositionConfigBean config) {
                loaded.set(config);
            }

            @Override
            public void onConfigFail(int code, String msg) {
            }
        });
        // Waits up to 10 s of real time for the callback.
        AdSdkTestSupport.waitFor(() -> loaded.get() != null, 10000);
        assertNotNull(loaded.get());
        assertEquals("stg-7", loaded.get().getStgId());
    }
}
