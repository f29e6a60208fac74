/*
 * Countdown that drives the countDownText label of PermissionVivoGuideActivity: each tick shows
 * the remaining whole seconds, and when the count ends the label is enabled and given its final
 * text.
 */
package com.test.rommatch.activity;

import android.os.CountDownTimer;

import com.quavafen.callshow.StringDecoder;

class GuideCountDownTimer extends CountDownTimer {
    final PermissionVivoGuideActivity activity;


    GuideCountDownTimer(PermissionVivoGuideActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        PermissionVivoGuideActivity a = activity;
        {
            // onCreate leaves the label disabled, so its click listener only takes effect from
            // here on.
            a.countDownText.setEnabled(true);
            a.countDownText.setText(StringDecoder.decode(""));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Dividing by 500 and then by 2 gives whole seconds rounded down; for example, 9,700 ms
        // left gives 19 half-seconds, shown as 9.
        int seconds = (int) (millisUntilFinished / 500L);
        activity.countDownText.setText(String.valueOf(seconds / 2));
    }
}
