/*
 * Ends a call from a bottom sheet button: one click hangs up through the CallManager singleton,
 * finishes the owning CallActivity and dismisses the sheet, then reports the click to the
 * analytics helper.
 */
package com.quavafen.callmodule.ui.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callmodule.call.CallManager;

public final class CloseSheetClickListener implements View.OnClickListener {
    public final CallActivity activity;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        CallManager.getInstance().hangUp();
        this.activity.finish();
        this.dialog.dismiss();
        // The click is reported last, so it runs only after hang-up, finish and dismiss return
        // without throwing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CloseSheetClickListener(CallActivity callActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = callActivity;
        this.dialog = bottomSheetDialog;
    }
}
