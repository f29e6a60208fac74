/*
 * Wraps a call to the held CommonWebViewActivity's openImagePicker in a Runnable, so it can be
 * passed to any API that takes a Runnable.
 */
package com.xm.ark.adcore.web;

/**
 * 打开Activity的图片选择
 */
class ActivityCallbackTask implements Runnable {

    final CommonWebViewActivity activity;

    ActivityCallbackTask(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void run() {
        activity.openImagePicker();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
