/*
 * Holds an image address, read through getImage. registerView keeps the last view passed to it,
 * replacing any earlier one.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * 互动广告数据：图片地址，展示它的视图被点击时打开落地页
 */
public class HdAdData {

    private String image;
    private View registeredView;

    public String getImage() {
        return image;
    }

    public void registerView(View view) {
        this.registeredView = view;
    }
}
