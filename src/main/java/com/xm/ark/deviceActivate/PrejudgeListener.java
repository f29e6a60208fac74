/*
 * Callback that receives the attribution prejudge result as a PrejudgeNatureBean.
 */
package com.xm.ark.deviceActivate;

/**
 * 预判归因结果回调
 */
public interface PrejudgeListener {
    void onPrejudge(PrejudgeNatureBean bean);
}
