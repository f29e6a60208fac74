/*
 * Callback that puts the stored drawable on the ImageView it receives and then makes that view
 * visible.
 */
package com.test.rommatch.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import unnamed.ResultConsumer;

public final class ImageDrawableBinder implements ResultConsumer {
    public final Drawable drawable;

    @Override
    public final void accept(Object obj) {
        Drawable drawable = this.drawable;
        // Any argument other than an ImageView throws ClassCastException.
        ImageView imageView = (ImageView) obj;
        int guideFlag = HosAutoStartGuideActivity.GUIDE_FLAG;
        // A null drawable clears the image, yet the view is still made visible.
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
    }

    public ImageDrawableBinder(Drawable drawable) {
        this.drawable = drawable;
    }
}
