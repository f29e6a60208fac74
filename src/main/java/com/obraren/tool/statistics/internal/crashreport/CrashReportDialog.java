/*
 * Shows a confirm dialog for a crash report whose file path arrives as an intent extra. OK hands
 * that file to CrashHandler.sendReport, and every outcome, including cancel and back, closes the
 * activity.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.obraren.tool.statistics.R;

/**
 * 崩溃报告对话框：由崩溃通知打开，确认后发送报告
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancels notification id 1008 as soon as the dialog opens, whichever button is pressed
        // later.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(1008);
        }
        final String reportFile = getIntent().getStringExtra(CrashHandler.EXTRA_REPORT_FILE);
        new AlertDialog.Builder(this)
                .setTitle(R.string.crash_dialog_title)
                .setMessage(R.string.crash_dialog_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A missing extra skips sending but still closes the page.
                    if (reportFile != null) {
                        CrashHandler.sendReport(CrashHandler.getInstance(), this, reportFile);
                    }
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
