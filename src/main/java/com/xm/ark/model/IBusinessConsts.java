/*
 * Holds one shared key string, decoded once when the interface is loaded.
 */
package com.xm.ark.model;

import com.quavafen.callshow.StringDecoder;

public interface IBusinessConsts {
    String KEY_BACK_ROUTE = StringDecoder.decode("");
}
