/*
 * Listener for page completion, progress, URL changes and received titles.
 */
package com.xm.ark.adcore.web;

/**
 * Web 页面加载进度回调
 */
public interface WebLoadCallback {
    void onComplete();
    void onProgress(int newProgress);
    void onUrlChanged(String newUrl);
    void onTitleReceived(String title);
}
