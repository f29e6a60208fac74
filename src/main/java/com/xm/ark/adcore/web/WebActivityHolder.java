/*
 * Immutable holder for a CommonWebViewActivity reference set once at construction.
 */
package com.xm.ark.adcore.web;

/**
 * 辅助类: 持有 Activity 引用
 */
public final class WebActivityHolder {
    public final CommonWebViewActivity activity;
    
    public WebActivityHolder(CommonWebViewActivity activity) {
        this.activity = activity;
    }
}
