/*
 * Callback that receives a View and gives it a new HosAutoStartFinishClickListener, so tapping
 * that view closes the captured HosAutoStartGuideActivity.
 */
package com.test.rommatch.activity;

import android.view.View;

import java.util.Objects;

import unnamed.ResultConsumer;

public final class HosAutoStartClickBinder implements ResultConsumer {
    public final HosAutoStartGuideActivity hosAutoStartActivity;

    @Override
    public final void accept(Object obj) {
        HosAutoStartGuideActivity hosAutoStartActivity = this.hosAutoStartActivity;
        View view = (View) obj;
        // Throws NullPointerException when no activity was captured, before any listener is
        // attached, so the view keeps its old click behaviour in that case.
        Objects.requireNonNull(hosAutoStartActivity);
        view.setOnClickListener(new HosAutoStartFinishClickListener(hosAutoStartActivity));
    }

    public HosAutoStartClickBinder(HosAutoStartGuideActivity hosAutoStartGuideActivity) {
        this.hosAutoStartActivity = hosAutoStartGuideActivity;
    }
}
