/*
 * Deferred step that pairs two object animators inside the animator set held by parent.owner, so
 * that both are scheduled to play together once that set runs.
 */
package com.test.rommatch.activity;

import android.animation.ObjectAnimator;

public final class AnimatorPlayRunnable implements Runnable {
    public final ChainedAnimatorListener parent;
    public final ObjectAnimator secondAnimator;
    public final ObjectAnimator firstAnimator;

    @Override
    public final void run() {
        ChainedAnimatorListener parent = this.parent;
        ObjectAnimator firstAnimator = this.firstAnimator;
        ObjectAnimator secondAnimator = this.secondAnimator;
        // Only records the pairing through play(...).with(...); this runnable starts nothing
        // itself, so the set must still be started elsewhere for either animator to move.
        parent.owner.guideAnimatorSet.play(firstAnimator).with(secondAnimator);
    }

    public AnimatorPlayRunnable(ChainedAnimatorListener parent, ObjectAnimator objectAnimator, ObjectAnimator objectAnimator2) {
        this.parent = parent;
        this.firstAnimator = objectAnimator;
        this.secondAnimator = objectAnimator2;
    }
}
