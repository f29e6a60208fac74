/*
 * Generic one-method listener that receives a result of type T.
 */
package com.xm.ark.support.functions.withdraw;

/**
 * 提现结果监听
 */
public interface ResultListener<T> {

    void onResult(T result);
}
