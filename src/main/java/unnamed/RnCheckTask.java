/*
 * Singleton Runnable that, each time it runs, switches FeatureFlags on if they are off. The
 * private constructor keeps INSTANCE the only instance.
 */
package unnamed;

import com.rn.io.utils.DayTracker;

public final class RnCheckTask implements Runnable {

    public static final RnCheckTask INSTANCE = new RnCheckTask();

    @Override
    public final void run() {
        int d = DayTracker.DEFAULT_VALUE;
        if (!FeatureFlags.isEnabled()) {
            FeatureFlags.setEnabled(true);
        }
    }

    private RnCheckTask() {

    }
}
