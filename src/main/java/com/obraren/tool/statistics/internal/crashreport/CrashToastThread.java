/*
 * Shows a long toast on its own thread, with the message resource id read from the reporter's
 * config under a decoded key and the reporter's context.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.os.Looper;
import android.widget.Toast;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * toast线程
 * Inner Class used for showing messages.
 */
class CrashToastThread extends Thread {

    final CrashHandler reporter;

    CrashToastThread(CrashHandler reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {

        // Toast.makeText needs a Looper on this thread; Looper.loop() then blocks, so the lines
        // after it run only once the loop quits.
        Looper.prepare();

        Toast.makeText(reporter.context, reporter.config.getInt(decode("")), Toast.LENGTH_LONG).show();

        Looper.loop();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
