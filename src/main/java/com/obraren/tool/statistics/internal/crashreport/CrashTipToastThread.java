/*
 * Shows the crash tip string resource as a long toast on a separate thread, using the context held
 * by the given CrashHandler.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.os.Looper;
import android.widget.Toast;

import com.obraren.tool.statistics.R;

/**
 * toast线程
 * Inner Class used for showing messages.
 */
class CrashTipToastThread extends Thread {

    final CrashHandler reporter;

    CrashTipToastThread(CrashHandler reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        // A toast needs a Looper on the thread that creates it; Looper.loop() below then blocks to
        // run that queue, so the toast can be shown.
        Looper.prepare();

        Toast.makeText(reporter.context, R.string.crash_tip, Toast.LENGTH_LONG).show();

        Looper.loop();

        for (int i = 0; i < 10; i++) {
        }
    }

}
