/*
 * Click listener, used as one shared instance, that passes each clicked view to the Sensors Data
 * auto-tracking helper so the tap is logged as an analytics click.
 */
package com.quavafen.callmodule.ringtone.activity;

import android.os.Build;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class BrandCheckClickListener implements View.OnClickListener {

    public static final BrandCheckClickListener INSTANCE = new BrandCheckClickListener();

    /**
     * Private so INSTANCE stays the sole object of this class.
     */
    private BrandCheckClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int defaultIndex = DailySpecialSongActivity.DEFAULT_INDEX;

        SensorsDataAutoTrackHelper.trackViewOnClick(it);
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
        }
    }
}
