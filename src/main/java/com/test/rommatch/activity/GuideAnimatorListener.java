/*
 * Waits for the end of the opening finger move-in animation, then starts a fixed chain of five
 * animators through PermissionHwGuideActivity.startAnimatorDelayed. ChainedAnimatorListener
 * receives this listener and index 0 to run the chain.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * 华为引导：手指移入（first + second）结束后，依次向下点开第 2、3、4 个开关，再移开，然后重来
 */
class GuideAnimatorListener extends AnimatorListenerAdapter {
    final PermissionHwGuideActivity owner;
    final ObjectAnimator[] steps;
    final ObjectAnimator first;
    final ObjectAnimator second;

    GuideAnimatorListener(PermissionHwGuideActivity owner, ObjectAnimator toSwitch2, ObjectAnimator toSwitch3,
                          ObjectAnimator toSwitch4, ObjectAnimator toButton, ObjectAnimator away,
                          ObjectAnimator first, ObjectAnimator second) {
        this.owner = owner;
        // Order matters: index 0 is the first step started after the move-in ends, and the away
        // move is last.
        this.steps = new ObjectAnimator[]{toSwitch2, toSwitch3, toSwitch4, toButton, away};
        this.first = first;
        this.second = second;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Starts step 0 with a listener that carries this object and the index 0.
        PermissionHwGuideActivity.startAnimatorDelayed(owner, steps[0], new ChainedAnimatorListener(this, 0));
    }
}
