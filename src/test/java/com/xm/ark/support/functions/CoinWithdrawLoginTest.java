package com.xm.ark.support.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 6: coin and withdraw calls (FunctionCoin -> CoinProvider) go through the login check. With no
 * account logged in and WeChat not bound (nor installed), a withdraw is refused through the error
 * callback and nothing is paid out; the coin config request, made once the login check has run,
 * reaches no coin server and ends in the error callback too; the withdraw controller posts its
 * "started" and "failed" events.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinWithdrawLoginTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void withdrawAndCoinsStayBehindLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);

        AdSdkTestSupport.Box<CommonResp> withdrawError = new AdSdkTestSupport.Box<>();
        AtomicBoolean withdrawn = new AtomicBoolean();
        FunctionCoin.withdrawApplyWithdrawId("sign", "withdraw-1",
                resp -> withdrawn.set(true), withdrawError::set);
        assertTrue(AdSdkTestSupport.waitFor(() -> withdrawError.get() != null, 10000));
        assertFalse(withdrawn.get());

        AdSdkTestSupport.Box<CommonResp> coinError = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<CoinConfig> config = new AdSdkTestSupport.Box<>();
        FunctionCoin.getCoinConfig("sign", config::set, coinError::set);
        assertTrue(AdSdkTestSupport.waitFor(() -> coinError.get() != null, 10000));
        assertNotNull(coinError.get());
        assertEquals(null, config.get());

        // the withdraw page's controller announces the attempt and, with no server, its failure
        WithdrawEvents events = new WithdrawEvents();
        EventBus.getDefault().register(events);
        try {
            WithdrawController.getIns(app).withdraw();
            assertTrue(AdSdkTestSupport.waitFor(() -> events.whats.contains(3), 10000));
            assertEquals(Integer.valueOf(1), events.whats.get(0));
            assertFalse(events.whats.contains(2));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    public static class WithdrawEvents {
        final List<Integer> whats = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onWithdraw(WithdrawEvent event) {
            whats.add(event.getWhat());
        }
    }
}
