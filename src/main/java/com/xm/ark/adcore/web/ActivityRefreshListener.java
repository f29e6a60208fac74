/*
 * Bridges a pull-to-refresh gesture to the owning CommonWebViewActivity, which reloads its page
 * through the static refreshPage helper each time the gesture fires.
 */
package com.xm.ark.adcore.web;

import androidx.annotation.NonNull;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

/**
 * 刷新监听器
 */
class ActivityRefreshListener implements OnRefreshListener {
    
    final CommonWebViewActivity activity;
    
    ActivityRefreshListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        CommonWebViewActivity.refreshPage(activity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
