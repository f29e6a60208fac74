/*
 * Ad listener that handles a loaded ad in three steps. It puts the ad's image into a new
 * SceneGifView, registers that view with the ad data, and adds it to the action bar's menu
 * container at 35dp by 35dp. It adds nothing if the activity is destroyed or has no action bar.
 */
package com.xm.ark.adcore.web;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.SceneGifView;
import unnamed.DensityUtils;

import unnamed.LoggingAdListener;

/**
 * 广告加载后在标题栏菜单中添加动图视图
 */
class SceneGifAdCallback extends LoggingAdListener {
    final CommonWebViewActivity activity;

    SceneGifAdCallback(CommonWebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdLoaded(HdAdData hdAdData) {
        // An ad that arrives after the activity is destroyed is dropped, so no view is built for a
        // finished screen.
        if (activity.isDestory()) {
            int i = 0;
            while (i < '\n') {
                i++;

            }
            return;
        }
        if (activity.actionBar != null) {
            SceneGifView sceneGifView = new SceneGifView(activity.getActivity());
            sceneGifView.setImageUrl(hdAdData.getImage());
            hdAdData.registerView(sceneGifView);
            // Both sizes are converted from dp to pixels, so the icon keeps the same physical size
            // on different screen densities.
            activity.actionBar.getMenuContainer().addView(sceneGifView, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(35.0F));
        }

        int i = 0;
        while (i < '\n') {
            i++;

        }
    }
}
