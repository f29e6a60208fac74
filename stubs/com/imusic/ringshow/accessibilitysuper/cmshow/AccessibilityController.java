// Stand-in for the imusic accessibility-permission SDK (no public artifact): the auto-repair run.
// The real SDK switches the ROM's permission pages through its accessibility service; this build
// has no such service, so a run that starts while the app's accessibility service is off fails at
// once (PermissionEventListener.onPermissionFailed), and a run with the service on reports that it
// switched nothing (reportResult(false)). stop() ends the run and tells the app's listener.
package com.imusic.ringshow.accessibilitysuper.cmshow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.imusic.ringshow.accessibilitysuper.ui.PermissionEventListener;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil;

import unnamed.AccessibilityCallbacks;

public class AccessibilityController {

    /** Failure code: the app's accessibility service is off. */
    public static final int ERROR_SERVICE_OFF = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessibilityCallbacks.Listener listener;
    private boolean running;

    /** {@code timeoutSeconds} and {@code flags} tune the real SDK's run; the stand-in has no use for them. */
    public AccessibilityController(int timeoutSeconds, int flags) {
    }

    public void setListener(AccessibilityCallbacks.Listener listener) {
        this.listener = listener;
    }

    public void start(Activity activity, PermissionEventListener eventListener) {
        running = true;
        eventListener.setListener(this::stop);
        eventListener.reset();
        boolean serviceOn = AccessibilityUtil.isAccessibilityEnabled(activity);
        handler.post(() -> {
            if (!running) {
                return;
            }
            if (serviceOn) {
                eventListener.reportResult(false);
            } else {
                eventListener.onPermissionFailed(ERROR_SERVICE_OFF);
            }
            stop();
        });
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onServiceStopped();
        }
    }
}
