/*
 * onPageClosed sets a flag, and calling it again leaves the flag set.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

/**
 * 互动广告落地页数据：页面关闭时通知
 */
public class HudongAdData {

    private boolean pageClosed;

    public void onPageClosed() {
        pageClosed = true;
    }
}
