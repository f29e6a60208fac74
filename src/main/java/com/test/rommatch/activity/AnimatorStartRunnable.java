/*
 * Deferred start of one animator: when run, it attaches the given listener and then starts the
 * animator, so posting it to a handler delays the start.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;

class AnimatorStartRunnable implements Runnable {
    final Animator.AnimatorListener listener;
    final ObjectAnimator animator;

    AnimatorStartRunnable(PermissionHwGuideActivity a, ObjectAnimator animator, Animator.AnimatorListener listener) {
        this.animator = animator;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener is added before start() so it also receives the start callback.
        animator.addListener(listener);
        animator.start();
    }
}
