/*
 * Click listener that finishes the activity behind the stored context and then reports the click
 * to the Sensors analytics auto-track helper.
 */
package com.obraren.tool.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

/**
 * finish activity of current context
 */
public final class FinishActivityClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        CommonTitleBar titleBar = this.titleBar;
        Context context = this.context;
        // Throws NullPointerException when the listener was built with a null title bar, before
        // anything is finished.
        Objects.requireNonNull(titleBar);
        // The cast throws ClassCastException unless the stored context is an Activity.
        Activity activity = (Activity) context;
        // Skips finish() when the activity is already finishing, so repeated clicks finish it only
        // once.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    public FinishActivityClickListener(CommonTitleBar titleBar, Context context) {
        
        this.titleBar = titleBar;
        this.context = context;        
    }


    public final CommonTitleBar titleBar;
	public final Context context;
}
