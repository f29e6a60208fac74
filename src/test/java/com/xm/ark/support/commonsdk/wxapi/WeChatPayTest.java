package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.xm.ark.base.beans.wx.IWXPayCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WeChat pay runs to its failure answer where WeChat is not installed: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    @Test
    public void payWithoutWeChatFails() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger failCode = new AtomicInteger();
        AtomicBoolean paid = new AtomicBoolean();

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
        assertEquals(2, failCode.get());
    }
}
