/*
 * Callback that receives a View and attaches a new HosGuideCloseClickListener to it, so tapping
 * the view closes the captured HosGuideActivity.
 */
package com.test.rommatch.activity;

import android.view.View;

import java.util.Objects;

import unnamed.ResultConsumer;

public final class HosGuideClickBinder implements ResultConsumer {
    public final HosGuideActivity activity;

    @Override
    public final void accept(Object obj) {
        HosGuideActivity activity = this.activity;
        View view = (View) obj;
        // Throws NullPointerException before the listener is set if no activity was captured.
        Objects.requireNonNull(activity);
        view.setOnClickListener(new HosGuideCloseClickListener(activity));
    }

    public HosGuideClickBinder(HosGuideActivity hosGuideActivity) {
        this.activity = hosGuideActivity;
    }
}
