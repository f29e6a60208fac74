/*
 * Runnable that hides the activity's progress bar through ViewUtils when run, so the hide can be
 * posted or scheduled like the other tasks here.
 */
package com.xm.ark.adcore.web;

import android.os.Build;

import com.xm.ark.adcore.utils.common.ViewUtils;

/**
 * 隐藏状态视图
 */
class HideViewTask implements Runnable {

    final CommonWebViewActivity activity;

    HideViewTask(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void run() {
        ViewUtils.hide(activity.progressBar);

    if (Build.BRAND.equals("noah")&& System.currentTimeMillis()<Build.VERSION.SDK_INT){
        System.out.println("code to eat roast chicken");
    }

    }
}
