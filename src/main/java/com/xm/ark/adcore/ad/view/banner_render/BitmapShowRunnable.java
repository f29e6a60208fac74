/*
 * Carries a loaded bitmap and the ImageView built for it from the image-load callback to
 * AdvancedBannerRender. Once posted on the banner container, run hands both to the bitmap overload
 * of tryAndShow, which sizes the container and shows the image.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapShowRunnable implements Runnable {
    public final AdvancedBannerRender listener;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BitmapShowRunnable(AdvancedBannerRender listener, Bitmap bitmap, ImageView imageView) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        AdvancedBannerRender render = this.listener;
        Bitmap bitmap = this.bitmap;
        ImageView imageView = this.imageView;
        render.tryAndShow(bitmap, imageView);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
