/*
 * Success callback that delivers the typed result of a function call.
 */
package com.xm.ark.base.services.function.common;

/**
 * 功能接口的成功回调
 */
public interface CallBackListener<T> {

    void onSuccess(T result);
}
