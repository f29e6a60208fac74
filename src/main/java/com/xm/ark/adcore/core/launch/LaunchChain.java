/*
 * Routes a scheme string into a fixed chain of handlers, built once when the class initializes:
 * web page, withdraw scheme, JSON dialog, then main activity.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ChainedFilter;
import unnamed.MainActivityJumpHandler;
import unnamed.JsonDialogLauncher;
import unnamed.WebPageJumpHandler;
import unnamed.WithdrawSchemeHandler;

/**
 * 各种跳转链
 */
class LaunchChain {
    private static ChainedFilter chain;

    static {
        // setNext links each handler to the one after it, fixing the order in which they sit in
        // the chain.
        chain = new WebPageJumpHandler();
        ChainedFilter chain2 = new WithdrawSchemeHandler();
        chain.setNext(chain2);
        ChainedFilter chain3 = new JsonDialogLauncher();
        chain2.setNext(chain3);
        ChainedFilter chain4 = new MainActivityJumpHandler();
        chain3.setNext(chain4);
    }

    /**
     * @return true 拦截到
     */
    public static boolean launch(Context context, String schemeStr) {
        return chain.handle(context, schemeStr);
    }

}
