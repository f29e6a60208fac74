package unnamed;

import android.util.SparseIntArray;

import com.test.rommatch.util.GuideToastManager;

/**
 * State of one permission-repair run: the state each permission reached (0 untouched, 1 granted,
 * 2 page opened, 0 also for "switched off"), whether the run has gone through all of them.
 */
public final class PermissionFlowManager {

    private static final PermissionFlowManager INSTANCE = new PermissionFlowManager();

    private final SparseIntArray states = new SparseIntArray();
    private boolean allProcessed;

    private PermissionFlowManager() {
    }

    public static PermissionFlowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPermissionState(int permissionId, int state) {
        states.put(permissionId, state);
    }

    public synchronized int getPermissionState(int permissionId) {
        return states.get(permissionId);
    }

    /** The run has gone through every permission: its guide toast is no longer needed. */
    public synchronized void onAllProcessed() {
        allProcessed = true;
        GuideToastManager.dismiss();
    }

    public synchronized boolean isAllProcessed() {
        return allProcessed;
    }

    /** The repair screen has closed: forget the run. */
    public synchronized void release() {
        states.clear();
        allProcessed = false;
    }
}
