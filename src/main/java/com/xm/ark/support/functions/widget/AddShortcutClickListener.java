/*
 * Handles the confirm button of the widget guide dialog. It reports a paired stats event, asks
 * AppWidgetUtils to add the widget shortcuts, and then dismisses the dialog, which runs the
 * dialog's dismiss handling.
 */
package com.xm.ark.support.functions.widget;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.statistics.AdStatsReporter;

public final class AddShortcutClickListener implements View.OnClickListener {
    public final WidgetGuideDialog dialog;

    @Override
    public final void onClick(View view) {
        WidgetGuideDialog dialog = this.dialog;
        // The stats reporter gets the dialog's context, while the shortcut request below uses the
        // clicked view's context.
        AdStatsReporter.getInstance(dialog.getContext())
                .reportPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(view.getContext());
        // Dismissing runs WidgetGuideDialog.onDismiss, which saves the checkbox choice and calls
        // the dismiss callback.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public AddShortcutClickListener(WidgetGuideDialog widgetGuideDialog) {
        this.dialog = widgetGuideDialog;
    }
}
