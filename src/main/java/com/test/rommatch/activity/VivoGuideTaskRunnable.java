/*
 * Deferred action for PermissionVivoGuideActivity, posted by onCreate with a 500 ms delay, that
 * asks the ActivityManager to bring the stored task to the front.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.app.ActivityManager;

import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class VivoGuideTaskRunnable implements Runnable {
    public final PermissionVivoGuideActivity activity;
    public final int taskId;

    @Override
    public final void run() {
        Activity activity = this.activity;
        int taskId = this.taskId;
        Objects.requireNonNull(activity);
        // Any failure in getting the service or moving the task is caught and dropped; flags 0
        // means no extra move options.
        try {
            ((ActivityManager) activity.getSystemService(StringDecoder.decode("")))
                    .moveTaskToFront(taskId, 0);
        } catch (Exception e) {
        }
    }

    public VivoGuideTaskRunnable(PermissionVivoGuideActivity activity, int taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }
}
