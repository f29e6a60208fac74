/*
 * A singleton that registers itself as the application's activity lifecycle callback on the first
 * startMonitor call made while an application is available. startMonitor records a key together
 * with the activity class names it expects. When an activity is created, every key whose list
 * contains that activity's class name is marked seen, and the activity's window callback is
 * wrapped to record the raw coordinates of each ACTION_DOWN. stopMonitor removes the key and
 * reports whether it was seen. All shared state is read and written under the instance lock.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.view.WindowCallbackWrapper;

import com.xm.ark.adcore.core.AdCoreManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 激励视频的行为监控：展示时是否真的打开了广告页面、素材是否重复、两次点击是否落在同一点
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {

    private static final AdActionControl INSTANCE = new AdActionControl();

    // 监控 key -> 期待出现的广告页面类名
    private final Map<String, List<String>> monitors = new HashMap<>();
    // 监控 key -> 期间是否出现了广告页面
    private final Map<String, Boolean> seen = new HashMap<>();
    // 类型 -> 展示过的素材 id
    private final Map<String, Set<String>> resourceIds = new HashMap<>();
    /**
     * Raw coordinates of the two most recent presses, pooled across all watched activities and
     * never cleared.
     */
    private float[] lastDown;
    private float[] previousDown;
    /**
     * Ensures the callback is registered at most once. If the application is null on the first
     * call, registration is tried again on the next startMonitor.
     */
    private boolean registered;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitor(String key, List<String> activityNames) {
        monitors.put(key, activityNames);
        // Reusing a key resets its seen flag to false.
        seen.put(key, false);
        if (!registered && AdCoreManager.getApp() != null) {
            AdCoreManager.getApp().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    /**
     * @return 监控期间是否打开了广告页面
     */
    public synchronized boolean stopMonitor(String key) {
        monitors.remove(key);
        Boolean result = seen.remove(key);
        // An unknown key, or one already stopped, gives false.
        return result != null && result;
    }

    /**
     * 记下素材 id
     *
     * @return 此前是否已展示过同一素材
     */
    public synchronized boolean saveResuourceId(String type, String resourceId) {
        // A null id is neither stored nor counted as a repeat.
        if (resourceId == null) {
            return false;
        }
        Set<String> ids = resourceIds.get(type);
        if (ids == null) {
            ids = new HashSet<>();
            resourceIds.put(type, ids);
        }
        // Set.add returns false when the id is already there, so a second call with the same type
        // and id returns true. Ids are kept per type and never cleared, so the same id under
        // another type is not a repeat.
        return !ids.add(resourceId);
    }

    /**
     * @return 广告页面上最近两次按下是否在同一坐标
     */
    public synchronized boolean isClickSame() {
        // Needs at least two presses, and compares the floats exactly. For example, (540.0, 960.0)
        // twice gives true, while 540.0 against 540.5 gives false.
        return lastDown != null && previousDown != null
                && lastDown[0] == previousDown[0] && lastDown[1] == previousDown[1];
    }

    private synchronized void onTouchDown(MotionEvent event) {
        // Shifts the latest press back one place before storing the new one.
        previousDown = lastDown;
        lastDown = new float[]{event.getRawX(), event.getRawY()};
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        boolean watched = false;
        // One activity can match several keys; each matching key is marked.
        for (Map.Entry<String, List<String>> entry : monitors.entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(name)) {
                seen.put(entry.getKey(), true);
                watched = true;
            }
        }
        // Only activities that match at creation are wrapped, so an activity created before
        // startMonitor is never tracked.
        if (watched) {
            Window window = activity.getWindow();
            Window.Callback original = window.getCallback();
            window.setCallback(new WindowCallbackWrapper(original) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        onTouchDown(event);
                    }
                    // The event is still forwarded to the original callback, so the activity
                    // handles touches as before.
                    return super.dispatchTouchEvent(event);
                }
            });
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
