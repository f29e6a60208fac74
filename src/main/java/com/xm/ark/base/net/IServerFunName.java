/*
 * Defines string constants that name server-side services. Each value is computed once, when the
 * interface is first initialized, by passing a literal to StringDecoder.decode. As interface
 * fields they are implicitly public static final, so each value stays fixed for the life of the
 * process.
 */
package com.xm.ark.base.net;

import com.quavafen.callshow.StringDecoder;

/**
 * 定义业务接口名
 */
public interface IServerFunName {
    /**
     * Decoding runs during class initialization, so if StringDecoder.decode throws, the first
     * access to any field here fails with an initialization error.
     */
    String MAIN_SERVICE = StringDecoder.decode("");
    String NEWS_SERVICE = StringDecoder.decode("");
    String SHENCE_SERVICE = StringDecoder.decode("");
    String CONFIG_SERVICE = StringDecoder.decode("");
    String ADP_SERVICE = StringDecoder.decode("");
    String ADP_ASSIST_SERVICE = StringDecoder.decode("");
    String ACTIVITY = StringDecoder.decode("");
    String OPEN_SERVICE = StringDecoder.decode("");
    String CURRENCY_SERVICE = StringDecoder.decode("");
    String ACCOUNT_SERVICE = StringDecoder.decode("");

    /**
     * commerce module service name
     */
    String COMMERCE_SDK_SERVICE = StringDecoder.decode("");
    /**
     * Decoded the same way as the group above; the names only group the constants and don't change
     * how they are built.
     */
    String COMMERCE_COMMON_SERVICE = StringDecoder.decode("");
    String COMMERCE_ATTRIBUTION_SERVICE = StringDecoder.decode("");
    String COMMERCE_DISTRIBUTED_SERVICE = StringDecoder.decode("");
    String COMMERCE_PAY_SERVICE = StringDecoder.decode("");
    String COMMERCE_SHENCE_SERVICE = StringDecoder.decode("");
    String COMMERCE_COIN_SERVICE = StringDecoder.decode("");
    String COMMERCE_OPEN_SERVICE = StringDecoder.decode("");
    String COMMERCE_CONTENT_SERVICE = StringDecoder.decode("");
    String COMMERCE_XMUSTANG_SERVICE = StringDecoder.decode("");

    String COMMERCE_DATA_SERVICE = StringDecoder.decode("");

    String COMMERCE_LINK_SERVICE = StringDecoder.decode("");


}
