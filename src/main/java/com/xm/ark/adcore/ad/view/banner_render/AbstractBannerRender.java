/*
 * Base for banner renderers, holding a settable ratio and a 16:9 default constant.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class AbstractBannerRender implements AdRenderer {

    public static final float DEFAULT_RATIO = 16f / 9f;

    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
