/*
 * Adds error details for show and reward failures, and an extra-reward event, to the basic
 * callbacks.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.BeanPlaceholder;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 带错误信息与额外奖励的广告回调
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(BeanPlaceholder extraReward);

    void onStimulateFail(ErrorInfo errorInfo);
}
