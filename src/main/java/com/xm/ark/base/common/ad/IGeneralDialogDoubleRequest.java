/*
 * Runs a doubling request and reports its outcome through the given IDoubleListener.
 */
package com.xm.ark.base.common.ad;

/**
 * 中奖弹窗的翻倍请求（由业务方提供）
 */
public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}
