package com.xm.ark.adcore.web;

/**
 * 首页的网页 tab
 */
public class SceneWebFragment extends BaseWebViewFragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url;
    }
}
