/*
 * Reports an app start event whenever an activity starts more than 30 seconds after the last
 * activity pause. The pause callback stores the pause time in lastPauseTimeStore, and the start
 * callback compares the current time against it through isSessionTimedOut. When a new start is
 * detected, it records the install time if none is stored, clears the first-start flag, and sends
 * a start event through SensorsDataTracker with the started activity's class name and whether this
 * instance has already reported a start. The other lifecycle callbacks carry no tracking logic.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;
import unnamed.BooleanPrefCache;
import unnamed.DateFormatUtils;
import unnamed.LongPrefCache;
import unnamed.SharedPrefsStore;

public class SensorsActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final String sdkTag = StringDecoder.decode("");

    // 标记本进程内是否已上报过启动事件
    private boolean appStartTracked = false;
    /**
     * Persisted install time as a formatted date string; saveInstallTimeIfEmpty writes it at most
     * once.
     */
    private SharedPrefsStore installTimeStore = new SharedPrefsStore();
    /**
     * Persisted first-start flag; it is cleared on the first detected start and not read anywhere
     * else in this class.
     */
    private BooleanPrefCache firstStartFlag = new BooleanPrefCache();
    /**
     * Time of the most recent activity pause, which isSessionTimedOut measures the gap against.
     */
    private LongPrefCache lastPauseTimeStore = new LongPrefCache();

    /**
     * Writes only when the stored value is empty, so the earliest recorded start keeps its time
     * and later starts never overwrite it.
     */
    private void saveInstallTimeIfEmpty() {
        if (TextUtils.isEmpty(installTimeStore.getValue())) {
            installTimeStore.saveValue(DateFormatUtils.formatDate(System.currentTimeMillis(), StringDecoder.decode("")));
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 判断是否超时，启动事件是否要触发
     *
     * @return true表示应触发启动事件
     */
    private boolean isSessionTimedOut() {
        // Clamps the current clock to at least the fixed constant, so a device clock set far back
        // is raised to that floor before the gap is measured.
        long startTime = Math.max(System.currentTimeMillis(), 946656000000L);
        // The absolute difference treats a stored pause time in the future the same as one in the
        // past. For example, a pause at 1,000,000 ms and a start at 1,031,000 ms give a gap of
        // 31,000 ms.
        long currentTime = Math.abs(startTime - lastPauseTimeStore.getCachedValue());

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        // The comparison is strict, so a gap of exactly 30,000 ms still counts as the same session
        // and no start event is sent.
        boolean timedOut = currentTime > 30000L;
        StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return timedOut;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 记录退出时间
        lastPauseTimeStore.setCachedValue(System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Starts within the 30-second window are treated as a return to the same session, for
            // example after switching between activities, so no event is sent.
            if (isSessionTimedOut()) {

                saveInstallTimeIfEmpty();

                if (firstStartFlag.get()) {
                    // 首次启动标记
                    firstStartFlag.set(false);
                }

                JSONObject jsonObject = new JSONObject();
                // Sends false on the first reported start of this instance and true on every later
                // one, because the flag is only set after tracking.
                jsonObject.put(StringDecoder.decode(""), appStartTracked);
                // A failure while reading or putting the class name is swallowed, so the start
                // event is still sent without that property.
                try {
                    jsonObject.put(StringDecoder.decode(""), activity.getClass().getName());
                } catch (Exception e) {
                }

                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), jsonObject);

                // Set only after track returns, so an exception thrown before this line leaves the
                // next start reported as the first one again.
                appStartTracked = true;
            }
        } catch (JSONException e) {
            // A JSONException from building the payload skips the event, and appStartTracked is
            // left unchanged.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
