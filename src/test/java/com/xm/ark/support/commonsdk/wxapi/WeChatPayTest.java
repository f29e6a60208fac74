/*
 * Exercises the WeChat, Alipay and in-app purchase paths with no client app and no server,
 * checking only the answer that reaches each callback. Answers are caught in atomic holders or
 * AdSdkTestSupport boxes, and are read after a wait wherever they arrive asynchronously. The first
 * test calls a new WeChatService directly without starting the SDK; the other two start it and get
 * the services from ModuleService. setUp and tearDown reset the SDK around every test.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WeChat pay runs to its failure answer where WeChat is not installed: nothing is paid. A WeChat
 * sign-in answer (here: the user cancelled) comes back through WXEntryActivity to the waiting callback,
 * and the screen closes. Alipay sign-in (no server for its sign) and Alipay pay (no Alipay client) fail;
 * an in-app purchase order, which needs the commerce server, fails too: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    @Before
    public void setUp() throws Exception {
        // Reset first, so that no SDK state from another test is present.
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void payWithoutWeChatFails() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger failCode = new AtomicInteger();
        AtomicBoolean paid = new AtomicBoolean();

        // The order JSON carries an appid and a prepayId. The asserts follow the call with no
        // wait, so the failure answer must reach payFail before pay returns.
        new WeChatService().pay(app, "{\"appid\":\"wx-app\",\"prepayId\":\"p1\"}", new IWXPayCallBack() {
            @Override
            public void paySuccess() {
                paid.set(true);
            }

            @Override
            public void payFail(int code, String msg) {
                failCode.set(code);
            }
        });

        assertFalse(paid.get());
        // The failure comes through payFail with code 2, and paySuccess is never called.
        assertEquals(2, failCode.get());
    }

    @Test
    public void signInWhoseTokenRequestFailsTellsItsCallback() throws Exception {
        // Started here because the WeChat service is then taken from ModuleService.
        AdSdkTestSupport.start(RuntimeEnvironment.getApplication());
        AdSdkTestSupport.Box<WxLoginResult> wxResult = new AdSdkTestSupport.Box<>();
        // Registers the callback that the entry activity passes WeChat answers to; only the
        // authorize result is kept.
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                wxResult.set(result);
            }

            @Override
            public void onResp(BaseResp resp) {
            }

            @Override
            public void loginCallback(WxUserLoginResult result) {
            }
        });
        // A granted sign-in answer has an auth code and leaves errCode at its default. The token
        // request made for that code cannot succeed here.
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "auth-code";
        // onResp is called by hand, the way the WeChat SDK would deliver the answer.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(granted);

        // The result comes asynchronously, so the test waits up to 5 s for it before checking that
        // it reports no success.
        assertTrue(AdSdkTestSupport.waitFor(() -> wxResult.get() != null, 5000));
        assertFalse(wxResult.get().isSuccess());
    }

    @Test
    public void weChatAnswerReachesItsCallbackAndAlipayAndInAppPurchaseStayUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);

        AdSdkTestSupport.Box<WxLoginResult> wxResult = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<BaseResp> wxResp = new AdSdkTestSupport.Box<>();
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                wxResult.set(result);
            }

            @Override
            public void onResp(BaseResp resp) {
                wxResp.set(resp);
            }

            @Override
            public void loginCallback(WxUserLoginResult result) {
            }
        });
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // A cancelled answer carries no code, only the cancel error.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.get().onResp(cancelled);
        AdSdkTestSupport.waitFor(() -> false, 100);
        // The cancel code is passed on in the authorize result, and the same response object also
        // reaches onResp.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, wxResult.get().getResultCode());
        assertEquals(cancelled, wxResp.get());
        // After forwarding the answer, the entry activity finishes itself.
        assertTrue(entry.get().isFinishing());
        entry.destroy();

        // A plain resumed activity is enough to host the Alipay and purchase calls.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAliSdkService ali = ModuleService.getService(IAliSdkService.class);
        AtomicBoolean paid = new AtomicBoolean();
        AtomicInteger aliFailCode = new AtomicInteger();
        // With no Alipay client, pay is expected to fail with a non-zero code.
        ali.pay(activity, "order", new IAliPayCallBack() {
            @Override
            public void paySuccess() {
                paid.set(true);
            }

            @Override
            public void payFail(int code, String msg) {
                aliFailCode.set(code);
            }
        });
        AdSdkTestSupport.Box<AliLoginResult> aliUser = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<String> aliLoginFailure = new AdSdkTestSupport.Box<>();
        ali.callAliLoginAuthorize(activity, true, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult result) {
                aliUser.set(result);
            }

            @Override
            public void onLoginFailure(String msg) {
                aliLoginFailure.set(msg);
            }
        });
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID("vip-month");
        config.setCommodityNum(1);
        AdSdkTestSupport.Box<FunctionInnerBuy.OrderResult> order = new AdSdkTestSupport.Box<>();
        AdSdkTestSupport.Box<CommonResp> orderError = new AdSdkTestSupport.Box<>();
        // The order and error callbacks are method references into boxes, so whichever answer
        // arrives is kept for the checks below.
        AdCoreManager.getInnerBuy().orderWithCommodity(activity, 2, config, order::set, orderError::set);

        // All three failures come asynchronously, so the test waits up to 10 s until each has
        // arrived.
        assertTrue(AdSdkTestSupport.waitFor(() -> aliFailCode.get() != 0 && aliLoginFailure.get() != null
                && orderError.get() != null, 10000));
        // The Alipay pay fails with code 501. No pay success, signed-in user or order result may
        // have come through.
        assertEquals(501, aliFailCode.get());
        assertFalse(paid.get());
        assertNull(aliUser.get());
        assertNull(order.get());
        assertNotNull(orderError.get());
    }
}
