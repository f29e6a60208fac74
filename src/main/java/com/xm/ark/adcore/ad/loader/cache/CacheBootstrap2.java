/*
 * Extends ICacheOperate with a constant whose initialization runs init once, and init always
 * returns true.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.quavafen.callshow.StringDecoder;

public interface CacheBootstrap2 extends ICacheOperate {

    boolean initialized = init();

    static boolean init() {
        StringDecoder.decode("");

        return true;
    }
}
