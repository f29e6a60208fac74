/*
 * Handles pull-to-refresh on a BaseWebViewFragment. A page that loaded reloads through UrlRouter,
 * while a failed page is loaded again through the fragment's reloadContent. Nothing happens when
 * the fragment has no WebView.
 */
package com.xm.ark.adcore.web;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

/**
 * 下拉刷新监听器
 */
class FragmentRefreshListener implements OnRefreshListener {
    
    final BaseWebViewFragment fragment;
    
    FragmentRefreshListener(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (fragment.webView != null) {
            // The timeout task or a no-network progress callback sets loadFailed, and when it is
            // true the content is loaded again instead of reloading the failed page.
            if (!fragment.loadFailed) {
                UrlRouter.reloadPage(fragment.webView, StringDecoder.decode(""));
            } else {
                fragment.reloadContent();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
