/*
 * A frame holding one centred gift image. openGiftAnimation makes the frame visible and, over 600
 * ms, grows the image from 0.6 to 1.3 times its size while fading it to transparent. It then hides
 * the frame and runs the end action. Because every animator carries explicit start values, each
 * call begins again from scale 0.6 and full opacity.
 */
package com.xm.ark.support.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.support.R;

/**
 * 开礼盒动画：礼盒放大并淡出，动画结束后执行回调
 */
public class CommonRewardGiftView extends FrameLayout {

    private static final long ANIMATION_DURATION = 600L;

    private final ImageView giftImage;

    public CommonRewardGiftView(Context context) {
        super(context);
        giftImage = new ImageView(context);
        giftImage.setImageResource(R.mipmap.ark_redpack_placeholder);
        // 120 dp converted to pixels and truncated, so at density 3.0 the image is 360 px square.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        addView(giftImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void openGiftAnimation(final Runnable endAction) {
        setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(giftImage, SCALE_X, 0.6f, 1.3f),
                ObjectAnimator.ofFloat(giftImage, SCALE_Y, 0.6f, 1.3f),
                ObjectAnimator.ofFloat(giftImage, ALPHA, 1f, 0f));
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        set.start();
    }
}
