/*
 * Runs the coin, withdraw, login and user-info calls on a started SDK with no account and no
 * server. Every call must end in its error callback or failure event, and no success callback may
 * fire. Results are collected in Box holders, and in lists filled from the threads that deliver
 * the callbacks and events; the test polls each one with waitFor for up to 10 s. The two nested
 * subscriber classes record the what code of each UserEvent or WithdrawEvent in arrival order.
 * They are registered on the default bus only around the call under test, and the finally block
 * always unregisters them so the static bus holds no stale subscriber.
 */
package com.xm.ark.support.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.coin.controller.UserInfoManager;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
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
 * Coin and withdraw calls (FunctionCoin -> CoinProvider) go through the login check. With no
 * account logged in and WeChat not bound (nor installed), a withdraw is refused through the error
 * callback and nothing is paid out; the coin config request, made once the login check has run,
 * reaches no coin server and ends in the error callback too; the withdraw controller posts its
 * "started" and "failed" events. The account login (UserBindManager behind the user service) and the
 * user-info load (UserInfoManager) reach no server: the login fails, nothing is bound, the load
 * announces its start and its failure; coins added or taken then fail as well (their encrypted
 * request cannot be built without the hidden key) and answer through the error callback.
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
        // The success lambda only sets a flag, so after the error arrives the test can prove that
        // success never fired as well.
        FunctionCoin.withdrawApplyWithdrawId("sign", "withdraw-1",
                resp -> withdrawn.set(true), withdrawError::set);
        // The answer comes asynchronously, so the test polls up to 10 s for the error box before
        // checking the success flag.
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
        // The subscriber must be registered before withdraw is called, or the first event could be
        // posted before anyone listens.
        EventBus.getDefault().register(events);
        try {
            WithdrawController.getIns(app).withdraw();
            // The attempt is over once what 3 arrives. The first recorded what must be 1, and 2
            // must never appear.
            assertTrue(AdSdkTestSupport.waitFor(() -> events.whats.contains(3), 10000));
            assertEquals(Integer.valueOf(1), events.whats.get(0));
            assertFalse(events.whats.contains(2));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void loginAndUserInfoFailWithoutServerAndCoinsAnswerTheError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        IUserService users = ModuleService.getService(IUserService.class);

        AdSdkTestSupport.Box<WxUserLoginResult> loggedIn = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<VolleyError> loginError = new AdSdkTestSupport.Box<>();
        // The login reports through two callbacks, and only the error one is expected to fire.
        users.loginByAdHead(loggedIn::set, loginError::set);
        assertTrue(AdSdkTestSupport.waitFor(() -> loginError.get() != null, 10000));
        assertNull(loggedIn.get());
        // After the failed login no WeChat user info is kept, and neither the WeChat nor the
        // Alipay binding is set.
        assertNull(users.getWxUserInfo());
        assertFalse(users.hasBindWxInfo() || users.hasBindAliInfo());

        UserEvents events = new UserEvents();
        EventBus.getDefault().register(events);
        try {
            // The load uses the same pattern as the withdraw events: wait for what 3, then require
            // that the first recorded what is 1.
            UserInfoManager.getInstance(app).loadUserInfo();
            assertTrue(AdSdkTestSupport.waitFor(() -> events.whats.contains(3), 10000));
            assertEquals(Integer.valueOf(1), events.whats.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }

        AdSdkTestSupport.Box<OperateCoinInfo> added = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<CommonResp> addError = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<CommonResp> subtractError = new AdSdkTestSupport.Box<>();
        // The add and the subtract both report success into the same added box, so if it is null
        // after both errors, neither call succeeded.
        FunctionCoin.addCoin("sign", 10, 2.0, added::set, addError::set);
        FunctionCoin.subtractCoin("sign", 10, 0, added::set, subtractError::set);
        // Both errors are waited for in one condition, since the two requests may finish in either
        // order.
        assertTrue(AdSdkTestSupport.waitFor(() -> addError.get() != null && subtractError.get() != null, 10000));
        assertNull(added.get());
    }

    /**
     * EventBus calls subscribers on the posting thread by default, so a CopyOnWriteArrayList lets
     * the test thread read whats while another thread adds to it.
     */
    public static class UserEvents {
        final List<Integer> whats = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onUser(UserEvent event) {
            whats.add(event.getWhat());
        }
    }

    /**
     * Same recording scheme as UserEvents, applied to withdraw events.
     */
    public static class WithdrawEvents {
        final List<Integer> whats = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onWithdraw(WithdrawEvent event) {
            whats.add(event.getWhat());
        }
    }
}
