/*
 * Deferred action for PermissionOppoAutoStartGuideActivity that asks the ActivityManager to move
 * the stored task id to the front.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.app.ActivityManager;

import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class OppoAutoStartTaskRunnable implements Runnable {
    public final PermissionOppoAutoStartGuideActivity activity;
    public final int taskId;

    @Override
    public final void run() {
        Activity activity = this.activity;
        int taskId = this.taskId;
        Objects.requireNonNull(activity);
        // The service is found through the activity, and failures of the lookup, cast or move are
        // swallowed, so the runnable never throws once the activity is non-null.
        try {
            ((ActivityManager) activity.getSystemService(StringDecoder.decode("")))
                    .moveTaskToFront(taskId, 0);
        } catch (Exception e) {
        }
    }

    public OppoAutoStartTaskRunnable(PermissionOppoAutoStartGuideActivity permissionOppoAutoStartGuideActivity, int taskId) {
        this.activity = permissionOppoAutoStartGuideActivity;
        this.taskId = taskId;
    }
}
