/*
 * When the fade-out after the tap animation ends, moves the guide activity on through advanceStep.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 点击动画之后的淡出结束时，进入下一步
 */
class VivoGuideFollowUpListener extends AnimatorListenerAdapter {
    final PermissionVivoGuideActivity activity;

    VivoGuideFollowUpListener(PermissionVivoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.advanceStep();
    }
}
