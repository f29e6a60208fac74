/*
 * Web fragment for the sign-in page. newInstance creates it and sets its address from
 * NetSeverUtils.getWebUrl, and the setters store a status-bar flag, a start source and an ad path
 * on the instance.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.web.SceneWebFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;

/**
 * 签到福利页：签到网页（地址在网页主机下）
 */
public class SceneSdkSignFragment extends SceneWebFragment {

    private boolean isHideStatusBar;
    private String startFrom;
    private SceneAdPath adPath;

    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment fragment = new SceneSdkSignFragment();
        // Every instance gets the same address, and none of the setters below changes it.
        fragment.setUrl(NetSeverUtils.getWebUrl(StringDecoder.decode("")));
        return fragment;
    }

    public void setIsHideStatusBar(boolean isHideStatusBar) {
        this.isHideStatusBar = isHideStatusBar;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }
}
