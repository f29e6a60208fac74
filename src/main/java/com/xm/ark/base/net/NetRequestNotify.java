/*
 * Relays request results to a listener and tolerates null, so with no listener both calls do
 * nothing.
 */
package com.xm.ark.base.net;

/**
 * 把请求结果转给 {@link ICommonRequestListener}（回调者可为空）
 */
public class NetRequestNotify {

    public static <T> void success(ICommonRequestListener<T> listener, T result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public static void error(ICommonRequestListener<?> listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }
}
