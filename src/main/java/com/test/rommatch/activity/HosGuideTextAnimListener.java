/*
 * Animator update listener that shows or hides two text views together, based on one digit of the
 * animator's current value as printed text.
 */
package com.test.rommatch.activity;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class HosGuideTextAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final TextView secondText;
    final TextView firstText;


    HosGuideTextAnimListener(HosGuideActivity activity, TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The check works on the printed form of the value; a null animated value fails here with
        // NullPointerException.
        String string = animation.getAnimatedValue().toString();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Reads only the character at index 2; for example, 0.35 prints as "0.35", giving 3.
        // Shorter strings throw StringIndexOutOfBoundsException, and a non-digit throws
        // NumberFormatException.
        String tempStr = string.substring(2, 3);
        Integer value = Integer.parseInt(tempStr);
        // Digits 2 through 9 make both views visible, while 0 and 1 hide them but keep their
        // layout space; "0.15" therefore hides them.
        if (value >= 2 && value <= 9) {
            firstText.setVisibility(View.VISIBLE);
            secondText.setVisibility(View.VISIBLE);
        } else {
            firstText.setVisibility(View.INVISIBLE);
            secondText.setVisibility(View.INVISIBLE);
        }
    }

}
