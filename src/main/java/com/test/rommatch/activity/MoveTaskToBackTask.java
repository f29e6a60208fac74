/*
 * Deferred action for PermissionOppoA10MoreAutoStartGuideActivity that asks the ActivityManager to
 * bring the task with the stored id to the front.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.app.ActivityManager;

import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class MoveTaskToBackTask implements Runnable {
    public final PermissionOppoA10MoreAutoStartGuideActivity activity;
    public final int taskId;

    @Override
    public final void run() {
        Activity activity = this.activity;
        int taskId = this.taskId;
        Objects.requireNonNull(activity);
        // Any exception from the service lookup or the move, such as a SecurityException or an
        // unknown task id, is caught and dropped, so a failed move leaves the foreground as it
        // was; flags 0 requests no extra move options.
        try {
            ((ActivityManager) activity.getSystemService(StringDecoder.decode("")))
                    .moveTaskToFront(taskId, 0);
        } catch (Exception e) {
        }
    }

    public MoveTaskToBackTask(PermissionOppoA10MoreAutoStartGuideActivity permissionOppoA10MoreAutoStartGuideActivity, int taskId) {
        this.activity = permissionOppoA10MoreAutoStartGuideActivity;
        this.taskId = taskId;
    }
}
