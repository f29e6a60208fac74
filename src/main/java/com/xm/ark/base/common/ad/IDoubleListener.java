/*
 * Receives a doubling request's outcome: the new reward, or a failure message.
 */
package com.xm.ark.base.common.ad;

/**
 * 翻倍请求的结果
 */
public interface IDoubleListener {

    void onSuccess(int reward);

    void onFail(String msg);
}
