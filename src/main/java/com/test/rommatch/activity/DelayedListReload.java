/*
 * Runnable that switches PermissionListActivity to its progress fragment, but only while that
 * activity is not finishing.
 */
package com.test.rommatch.activity;

/**
 * 重新开始修复后，切到进度页
 */
final class DelayedListReload implements Runnable {
    final PermissionListActivity activity;

    DelayedListReload(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showProcessFragment();
        }
    }
}
