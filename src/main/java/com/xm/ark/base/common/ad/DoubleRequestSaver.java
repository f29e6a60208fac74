/*
 * Static holder whose peek() hands back the stored request without clearing it.
 */
package com.xm.ark.base.common.ad;

/**
 * 保存业务方给的翻倍请求，中奖弹窗打开时取用
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest sRequest;

    public static IGeneralDialogDoubleRequest peek() {
        return sRequest;
    }
}
