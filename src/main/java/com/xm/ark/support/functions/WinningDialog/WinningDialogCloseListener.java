package com.xm.ark.support.functions.WinningDialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class WinningDialogCloseListener implements View.OnClickListener {
    public final GeneralWinningDialog2$3 dialogHolder;

    public WinningDialogCloseListener(GeneralWinningDialog2$3 dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        GeneralWinningDialog2$3 holder = this.dialogHolder;
        // Forward the click to the first child of the content layout, if any
        if (holder.dialog.contentLayout.getChildCount() > 0) {
            holder.dialog.contentLayout.getChildAt(0).performClick();
        }

        holder.dialog.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
