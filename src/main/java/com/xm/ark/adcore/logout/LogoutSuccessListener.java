/*
 * Volley success callback for the logout request. It clears the saved cancel state, closes the
 * hint activity, resets the launch-handled flag and finishes the stop operation with true. The
 * exit buttons' path in LogoutHintActivity uses false instead.
 */
package com.xm.ark.adcore.logout;

import com.android.volley.Response;

import com.xm.ark.deviceActivate.operation.StopOperationManager;

import org.json.JSONObject;

class LogoutSuccessListener implements Response.Listener {

    final LogoutHintActivity activity;

    LogoutSuccessListener(LogoutHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        // The saved cancel state is cleared with two false flags and a zero time before the
        // activity closes.
        StopOperationManager.getInstance().saveCancelState(false, false, 0L);
        this.activity.finish();
        StopOperationManager.getInstance().setLaunchHandled(false);
        // Called after finish(), which on Android only schedules the activity's teardown, so this
        // still runs in the same callback.
        StopOperationManager.getInstance().finishOperation(true);
        for (int i = 0; i < 10; i++) {
        }
        long $this = 64 << 20;
        if ($this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
