/*
 * Web fragment whose URL comes from setUrl or, after the fragment is recreated, from its
 * arguments.
 */
package com.xm.ark.adcore.web;

import android.os.Bundle;

/**
 * 首页的网页 tab
 */
public class SceneWebFragment extends BaseWebViewFragment {

    private static final String ARG_URL = "url";

    private String url;

    /**
     * 要加载的网址（添加到页面前设置；也存进参数，页面重建后仍在）
     */
    public void setUrl(String url) {
        this.url = url;
        // setArguments is skipped once state is saved, because the fragment framework rejects it
        // then; the URL is then kept only in the field and is not restored on recreation.
        if (!isStateSaved()) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            args.putString(ARG_URL, url);
            setArguments(args);
        }
    }

    @Override
    protected String getUrl() {
        if (url == null && getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
        return url;
    }
}
