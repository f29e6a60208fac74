/*
 * Process-wide singleton that records a state for each permission id in a SparseIntArray and
 * passes guide-toast control on to GuideToastManager. Every method is synchronized on the
 * instance, so state writes and toast calls from different threads do not interleave.
 */
package unnamed;

import android.util.SparseIntArray;

import com.test.rommatch.util.GuideToastManager;

/**
 * State of one permission-repair run: the state each permission reached (0 untouched or switched
 * off, 1 granted, 2 page opened).
 */
public final class PermissionFlowManager {

    private static final PermissionFlowManager INSTANCE = new PermissionFlowManager();

    private final SparseIntArray states = new SparseIntArray();

    private PermissionFlowManager() {
    }

    public static PermissionFlowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPermissionState(int permissionId, int state) {
        // A repeated id overwrites its earlier state, and states stay until release clears them
        // all.
        states.put(permissionId, state);
    }

    /** The run has gone through every permission: its guide toast is no longer needed. */
    public synchronized void onAllProcessed() {
        GuideToastManager.dismiss();
    }

    /** A new run may start: the guide toast may be scheduled again. */
    public synchronized void reset() {
        GuideToastManager.reset();
    }

    /** Hides the run's guide toast. */
    public synchronized void dismiss() {
        GuideToastManager.dismiss();
    }

    /** The repair screen has closed: forget the run. */
    public synchronized void release() {
        states.clear();
    }
}
