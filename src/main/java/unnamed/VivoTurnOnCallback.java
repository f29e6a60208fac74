/*
 * Receives the result of turning on the push channel. Any state other than 0 counts as failure and
 * starts the other push manager instead.
 */
package unnamed;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.vivo.push.IPushActionListener;

/**
 * Result of switching the vivo push channel on: when it fails, the device falls back to the default
 * push channel (Getui).
 */
final class VivoTurnOnCallback implements IPushActionListener {

    private final Context context;

    VivoTurnOnCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(int state) {
        if (state != 0) {
            // The application context is used so the push manager is not tied to the shorter-lived
            // context the callback was given.
            PushManager.getInstance().initialize(context.getApplicationContext());
        }
    }
}
