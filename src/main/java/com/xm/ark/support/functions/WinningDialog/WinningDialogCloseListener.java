/*
 * Replays the click on the first child of the holder's content layout, then finishes the holder
 * and reports the click to the Sensors Data auto-track helper.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class WinningDialogCloseListener implements View.OnClickListener {
    public final GeneralWinningDialog2 dialogHolder;

    public WinningDialogCloseListener(GeneralWinningDialog2 dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        GeneralWinningDialog2 holder = this.dialogHolder;
        // Forward the click to the first child of the content layout, if any
        if (holder.contentLayout.getChildCount() > 0) {
            holder.contentLayout.getChildAt(0).performClick();
        }

        // performClick runs the child's click handler synchronously, so that handler has finished
        // before finish() is called on the holder.
        holder.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
