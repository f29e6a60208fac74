/*
 * Turns a WeChat result source into one IWxCallback that fans out to the right callback list.
 * select wraps the login list when the source is 1, and the web list plus an application proxy
 * otherwise. The lists are shared with their owner and guarded by locking on each list itself.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按请求来源（1 登录，其它 网页）选出要通知的微信回调：同来源的全部回调；
 * 授权结果送达后，这一批一次性的回调即清空。网页来源另外通知 Application 注册的代理。
 */
final class CallbackSelector {

    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    private final WebApplicationCallbackProxy webApplicationProxy;

    /**
     * The lists are kept by reference, not copied, so callbacks the owner adds later are still
     * reached.
     */
    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks,
                     WebApplicationCallbackProxy webApplicationProxy) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webApplicationProxy = webApplicationProxy;
    }

    IWxCallback select(int from) {
        return from == 1 ? new Dispatcher(loginCallbacks, null) : new Dispatcher(webCallbacks, webApplicationProxy);
    }

    private static final class Dispatcher implements IWxCallback {
        private final List<IWxCallback> callbacks;
        private final IWxCallback extra;

        Dispatcher(List<IWxCallback> callbacks, IWxCallback extra) {
            this.callbacks = callbacks;
            this.extra = extra;
        }

        /**
         * Takes a snapshot under the list's lock and adds the extra target after it, so callbacks
         * run without the lock held and a callback that registers or removes another does not
         * disturb the loop.
         */
        private List<IWxCallback> targets() {
            List<IWxCallback> targets;
            synchronized (callbacks) {
                targets = new ArrayList<>(callbacks);
            }
            if (extra != null) {
                targets.add(extra);
            }
            return targets;
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            // The snapshot comes before the clear, so the current batch is still notified; an
            // authorization result ends the batch, while onResp and loginCallback leave the list
            // intact. A callback added between the snapshot and the clear is removed without ever
            // being called.
            List<IWxCallback> targets = targets();
            synchronized (callbacks) {
                callbacks.clear();
            }
            for (IWxCallback callback : targets) {
                // Null entries are skipped, so one missing callback does not stop the rest of the
                // dispatch.
                if (callback != null) {
                    callback.onWxLoginAuthorizeResult(result);
                }
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            for (IWxCallback callback : targets()) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {
            for (IWxCallback callback : targets()) {
                if (callback != null) {
                    callback.loginCallback(result);
                }
            }
        }
    }
}
