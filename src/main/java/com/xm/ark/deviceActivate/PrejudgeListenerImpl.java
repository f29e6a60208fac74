/*
 * Ties a DeviceActivateManager to one prejudge result for PrejudgeRequester's listener interface;
 * both references are fixed at construction.
 */
package com.xm.ark.deviceActivate;

import unnamed.PrejudgeRequester;

/**
 * 自定义归因控制器处理预判结果时的回调
 */
final class PrejudgeListenerImpl implements PrejudgeRequester.PrejudgeListener {

    final DeviceActivateManager manager;
    final PrejudgeNatureBean bean;

    PrejudgeListenerImpl(DeviceActivateManager manager, PrejudgeNatureBean bean) {
        this.manager = manager;
        this.bean = bean;
    }
}
