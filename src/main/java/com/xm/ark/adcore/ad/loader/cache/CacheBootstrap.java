/*
 * Adds to the AdLoader cache contract a constant, started, whose value comes from calling start()
 * when the interface initializes.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.quavafen.callshow.StringDecoder;

/**
 * description ：AdLoader缓存操作引导接口
 */
public interface CacheBootstrap extends ICacheOperate {

    boolean started = start();

    static boolean start() {
        StringDecoder.decode("");
        return true;
    }
}
