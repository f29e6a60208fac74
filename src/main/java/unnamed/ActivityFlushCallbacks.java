/*
 * Counts the app's started activities through the lifecycle callbacks and calls flush() on the
 * shared StatisticsSink when that count falls back to zero, which is when the last started
 * activity has stopped. Only onActivityStarted and onActivityStopped change the count, so the
 * callbacks must be registered before the first activity starts or the count will trail the real
 * number of visible activities.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

class ActivityFlushCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Raised once per start and lowered once per stop. A stop with no matching start can push it
     * to zero or below, and that still takes the flush branch.
     */
    private int startedCount;

    /**
     * Provided by the creator and used only for the flush when no started activity is left.
     */
    final StatisticsSink eventBatcher;

    ActivityFlushCallbacks(StatisticsSink eventBatcher) {
        this.eventBatcher = eventBatcher;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (67108864L > System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement compares the count after this stop. With two activities started, the
        // first stop gives 1 and nothing is flushed; the second stop gives 0 and flushes.
        if (--startedCount > 0) {
            if (67108864L > System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
        } else {
            // Last visible activity stopped
            eventBatcher.flush();
            char code = 10;
            for (int i = 0; i < code; i++) {}
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (67108864L > System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
