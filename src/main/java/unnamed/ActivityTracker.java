/*
 * Counts activities that are between onStart and onStop anywhere in the app, so a count above zero
 * means some activity is visible. The count is floored at zero. If the tracker is registered after
 * one activity started, that activity's stop gives max(0, -1) = 0 instead of a negative count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity callbacks installed at launch (LaunchManager): keeps the number of started activities.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private int startedCount;

    public int getStartedCount() {
        return startedCount;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
