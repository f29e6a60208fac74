/*
 * Passes a scheme string to one WebPageJumpHandler, created when the class loads and shared by
 * every call, and returns its result.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ChainedFilter;
import unnamed.WebPageJumpHandler;

/**
 * 执行最终跳转
 */
class HandleDoLaunch {

    private static ChainedFilter sLaunchHandle = new WebPageJumpHandler();

    /**
     * @return true 拦截到
     */
    public static boolean launch(Context context, String schemeStr) {
        // 最终的操作
        return sLaunchHandle.handle(context, schemeStr);
    }

}
