// Stand-in for the imusic accessibility-permission SDK (no public artifact): what the auto-repair
// reports to the app while it switches permissions on.
package com.imusic.ringshow.accessibilitysuper.ui;

import android.view.View;

import unnamed.PermissionItem;

public interface PermissionEventListener {

    /** The run could not start ({@code code}: why). */
    void onPermissionError(int code);

    /** {@code item} was switched ({@code granted}) at step {@code index}. */
    void onItemStateChanged(PermissionItem item, boolean granted, int index);

    void bindView(View view);

    /** A new run starts. */
    void reset();

    /** The run is over; {@code success}: every item was switched on. */
    void reportResult(boolean success);

    /** The settings page of {@code item} was opened. */
    void onItemOpened(PermissionItem item);

    /** The run stopped on a failure ({@code code}: why). */
    void onPermissionFailed(int code);

    /** Receives the app's "stop" signal for the run. */
    void setListener(ProgressListener listener);

    interface ProgressListener {
        void onStopped();
    }

    /** Marker of the app-side receiver the listener forwards to. */
    interface ResultListener2 {
    }
}
