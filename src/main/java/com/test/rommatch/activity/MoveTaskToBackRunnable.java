/*
 * Runnable that brings a given task to the foreground through the ActivityManager, using the
 * stored guide activity only to reach that system service.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.app.ActivityManager;

import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class MoveTaskToBackRunnable implements Runnable {
    public final PermissionOppoA10AutoStartGuideActivity activity;
    public final int taskId;

    @Override
    public final void run() {
        Activity activity = this.activity;
        // A null activity throws NullPointerException before any system call. Exceptions from the
        // service lookup or from moveTaskToFront are caught and dropped, so the posting thread
        // never sees them.
        Objects.requireNonNull(activity);
        try {
            ((ActivityManager) activity.getSystemService(StringDecoder.decode("")))
                    .moveTaskToFront(taskId, 0);
        } catch (Exception e) {
        }
    }

    public MoveTaskToBackRunnable(PermissionOppoA10AutoStartGuideActivity activity, int taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }
}
