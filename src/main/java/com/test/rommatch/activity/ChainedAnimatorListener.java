/*
 * Each instance carries one step index and reads the rest from elsewhere. The shared guide
 * supplies the step animators and first and second; the guide's owner activity supplies the
 * switches, finger view, handler and guideAnimatorSet. A step's end starts the next step through
 * PermissionHwGuideActivity.startAnimatorDelayed with a new listener, so there is one listener per
 * step. The last step's end resets the views and hands the replay to the owner's handler.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 华为引导的第 step 段动画结束：打开对应的开关，接着播下一段；最后一段结束后复位开关，一秒后重播
 */
final class ChainedAnimatorListener extends AnimatorListenerAdapter {
    final GuideAnimatorListener guide;
    final PermissionHwGuideActivity owner;
    final int step;

    ChainedAnimatorListener(GuideAnimatorListener guide, int step) {
        this.guide = guide;
        this.owner = guide.owner;
        this.step = step;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removed first, so a replay of the same animator does not call this listener again.
        animation.removeListener(this);
        // Once the activity is closing, the chain stops and no further step or replay is
        // scheduled.
        if (owner.isFinishing() || owner.isDestroyed()) {
            return;
        }
        switch (step) {
            case 0:
                owner.switchBtn2.setChecked(true);
                break;
            case 1:
                owner.switchBtn3.setChecked(true);
                break;
            case 2:
                owner.switchBtn4.setChecked(true);
                break;
            default:
                break;
        }
        // With three steps, step 0 checks switchBtn2 and starts steps[1], and step 1 checks
        // switchBtn3. Step 2 checks switchBtn4 and, since 3 is not below 3, falls through to the
        // reset.
        if (step + 1 < guide.steps.length) {
            PermissionHwGuideActivity.startAnimatorDelayed(owner, guide.steps[step + 1], new ChainedAnimatorListener(guide, step + 1));
            return;
        }
        owner.switchBtn2.setChecked(false);
        owner.switchBtn3.setChecked(false);
        owner.switchBtn4.setChecked(false);
        owner.guideFinger.setTranslationX(0);
        owner.guideFinger.setTranslationY(0);
        AnimatorPlayRunnable replay = new AnimatorPlayRunnable(this, guide.first, guide.second);
        owner.handler.postDelayed(() -> {
            replay.run();
            owner.guideAnimatorSet.start();
        }, 1000);
    }
}
