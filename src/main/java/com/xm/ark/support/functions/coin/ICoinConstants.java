/*
 * Holds the coin feature's server path constants. Each one is decoded once by
 * StringDecoder.decode, when the nested interface is first initialized.
 */
package com.xm.ark.support.functions.coin;

import com.quavafen.callshow.StringDecoder;

interface ICoinConstants {
    /**
     * Interface fields are implicitly public static final, so these values cannot change after
     * initialization.
     */
    interface NetPath {
        String GET_COIN_CONFIG_LIST = StringDecoder.decode("");
        String GET_COIN_CONFIG = StringDecoder.decode("");
        String USER_COIN_ADD_COIN = StringDecoder.decode("");
        String USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");
        String USER_COIN_GENERATE_COIN = StringDecoder.decode("");
        String USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");
    }
}
