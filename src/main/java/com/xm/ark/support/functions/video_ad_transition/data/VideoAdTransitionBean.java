/*
 * Holds the coin amount; VideoAdTransitionController shows its tip only when this is above zero.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

/**
 * 视频广告前的过渡页数据：看完视频可多得的金币
 */
public class VideoAdTransitionBean {

    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
