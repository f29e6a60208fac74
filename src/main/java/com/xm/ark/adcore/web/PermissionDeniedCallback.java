/*
 * Runnable that holds the activity; running it only calls clearFileCallbacks on that activity.
 */
package com.xm.ark.adcore.web;

/**
 * 选择图片的权限被拒绝：把空结果交还给网页的文件选择回调
 */
class PermissionDeniedCallback implements Runnable {

    final CommonWebViewActivity activity;

    PermissionDeniedCallback(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonWebViewActivity.clearFileCallbacks(activity);
    }
}
