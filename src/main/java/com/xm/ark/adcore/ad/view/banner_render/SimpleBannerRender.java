/*
 * Shows a native ad's first image in a caller-supplied ImageView through Universal Image Loader,
 * without resizing anything; the inherited ratio is not used here.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

/**
 * 通用 banner 图渲染器，只展示图片
 */
public class SimpleBannerRender extends AbstractBannerRender {

    private ImageView imageView;

    public SimpleBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> ad) {
        // A null view makes render do nothing.
        if (imageView == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Only the first URL is shown; a null or empty list leaves the view unchanged.
        List<String> urlList = ad.getImageUrlList();
        if (urlList != null && !urlList.isEmpty()) {
            // displayImage loads asynchronously and sets the result on the view itself, using the
            // shared default options.
            ImageLoader.getInstance().displayImage(urlList.get(0), imageView, ImageOptionUtils.getDefaultOption());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
