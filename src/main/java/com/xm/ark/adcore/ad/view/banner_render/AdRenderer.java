/*
 * Single-method contract for drawing a native ad's content into views.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

public interface AdRenderer {

    void render(NativeAd<?> ad);
}
