/*
 * Measures how long the app stays in use once a given activity has appeared, keeps a per-day
 * counter in shared preferences, and periodically sends duration and count to a background report
 * task. onActivityVisible creates the timer the first time the target activity shows and starts a
 * session timestamp. Each timer tick runs IdleCheckTask, which reports and then posts
 * onSessionStop to the UI thread to restart or clear the timestamp. onActivityEvent with type 0
 * marks the session for clearing and asks the timer to run at once.
 */
package unnamed;

import android.app.Activity;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.SessionReportTask;

import java.util.Calendar;

public class ArkSessionTracker {

    public static final String shareKey = StringDecoder.decode("");

    public static final String[] blockedNames;

    private final String targetClassName;
    private SessionTimer timer;
    private final Runnable checkTask;
    /**
     * Zero means no session is running; reportSession skips reporting and onActivityVisible starts
     * a new session only in that state.
     */
    private long sessionStartTime;
    private long sessionDuration;
    /**
     * Set by onActivityEvent and consumed by the next onSessionStop, which then clears the start
     * time instead of restarting it.
     */
    private boolean pendingReset;

    // 本地持久化
    private SharePrefenceUtils prefs;

    private int dailyCount;
    private int lastDay;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        blockedNames = new String[0];
    }

    public ArkSessionTracker(String targetClass) {
        this.targetClassName = targetClass;
        this.checkTask = this::onSessionStop;
        sessionStartTime = 0L;
        sessionDuration = 0L;
        pendingReset = false;
        prefs = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
        dailyCount = prefs.getInt(StringDecoder.decode(""));
        lastDay = prefs.getInt(StringDecoder.decode(""));
        // A stored day other than today resets the count in memory only; nothing is written until
        // saveCounters. Example: stored day 40, today 41 gives count 0 and lastDay 41.
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDay != currDay) {
            dailyCount = 0;
            lastDay = currDay;
        }
    }

    private boolean isTargetActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(targetClassName);
    }

    private boolean isBlockedName(String simpleName) {
        for (String name : blockedNames) {
            if (simpleName.contains(name)) return true;
        }
        return false;
    }

    private boolean hasTimer() {
        return timer != null;
    }

    /**
     * A day change sets the count to 1 whatever the flag is; on the same day only a true flag adds
     * one, so 3 becomes 4.
     */
    private void updateDailyCount(boolean incrementToday) {
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDay != currDay) {
            dailyCount = 1;
            lastDay = currDay;
        } else if (incrementToday) {
            dailyCount++;
        }
    }

    private void saveCounters() {
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), lastDay);
    }

    private long computeElapsed() {
        return System.currentTimeMillis() - sessionStartTime;
    }

    /**
     * Does nothing until the timer exists; the elapsed time is refreshed before the event type is
     * examined.
     */
    public void onActivityEvent(Activity host, int eventType) {
        if (!hasTimer()) return;

        sessionDuration = computeElapsed();

        if (eventType == 0) {
            if (isBlockedName(host.getClass().getSimpleName())) {
                StringDecoder.decode("");
                host.getClass().getSimpleName();
                return;
            }
            StringDecoder.decode("");
            pendingReset = true;
            timer.runNow();
        }

        StringDecoder.decode("");
        // Integer division truncates, so 125400 ms gives 125 s.
        long seconds = sessionDuration / 1000;
        StringDecoder.decode("");
    }

    /**
     * Without a pending reset the start moves to now, so the next report measures only the time
     * since this tick.
     */
    public void onSessionStop() {
        StringDecoder.decode("");
        if (pendingReset) {
            sessionStartTime = 0L;
            pendingReset = false;
        } else {
            sessionStartTime = System.currentTimeMillis();
        }
        sessionDuration = 0L;
    }

    /**
     * Passing false means only a day change alters the count here; counters are saved before the
     * report is handed to the background executor.
     */
    static void reportSession(ArkSessionTracker tracker) {
        if (tracker.sessionStartTime == 0L) return;
        tracker.sessionDuration = tracker.computeElapsed();
        tracker.updateDailyCount(false);
        tracker.saveCounters();
        CommonCachedExecutors.runInThread(new SessionReportTask(tracker.sessionDuration, tracker.dailyCount));
    }


    /**
     * The timer is created once and only for the target activity; later, any visible activity
     * either refreshes the elapsed time or starts a new session.
     */
    public void onActivityVisible(Activity activity) {
        if (timer == null && isTargetActivity(activity)) {
            // 创建定时器，周期性触发 IdleCheckTask
            timer = new SessionTimer();
            timer.schedule(new ArkSessionTracker.IdleCheckTask(), 60_000L, 180_000L);
            StringDecoder.decode("");
        }

        if (!hasTimer()) return;

        StringDecoder.decode("");
        if (sessionStartTime != 0L) {
            sessionDuration = computeElapsed();
            StringDecoder.decode("");
            long secs = sessionDuration / 1000;
            StringDecoder.decode("");
        } else if (!isBlockedName(activity.getClass().getSimpleName())) {
            sessionStartTime = System.currentTimeMillis();
            if (timer != null) {
                timer.restart();
            }
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
        }
    }

    public void onTargetLaunched(Activity activity) {
        if (!isTargetActivity(activity)) return;
        updateDailyCount(true);
        saveCounters();
    }

    /**
     * Reporting runs on the timer's thread, while the state change is posted to the UI thread
     * where the activity callbacks run.
     */
    private class IdleCheckTask implements Runnable {
        @Override
       public void run() {

            ArkSessionTracker.reportSession(ArkSessionTracker.this);
            ThreadUtils.runInUIThread(checkTask);

        }
    }



}
