/*
 * Singleton click listener that hands each clicked view to the Sensors Data auto-tracking helper,
 * which records the tap as an analytics click event for that view.
 */
package com.quavafen.callmodule.ringtone.fragment;

import android.os.Build;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class RingtoneCategoryClickListener implements View.OnClickListener {

    public static final RingtoneCategoryClickListener INSTANCE = new RingtoneCategoryClickListener();

    /**
     * Private constructor keeps INSTANCE the only object.
     */
    private RingtoneCategoryClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int initialTabIndex = RingtoneCategoryFrag.DEFAULT_FLAG;

        SensorsDataAutoTrackHelper.trackViewOnClick(it);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
    }
}
