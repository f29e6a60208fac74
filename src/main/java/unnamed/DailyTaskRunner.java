/*
 * Keeps one runner for the whole process, built lazily with double-checked locking on the class
 * and holding the application context, so no activity is retained. execute sends one named event
 * through the Sensors Analytics shared instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * The statistics' once-a-day task (SensorsStatistics runs it on the day's first tracked event):
 * reports the daily-active event.
 */
public final class DailyTaskRunner {

    private static volatile DailyTaskRunner instance;

    private final Context context;

    private DailyTaskRunner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DailyTaskRunner getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyTaskRunner.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    instance = new DailyTaskRunner(context);
                }
            }
        }
        return instance;
    }

    public void execute() {
        String event = StringDecoder.decode("");
        if (!TextUtils.isEmpty(event)) {
            SensorsDataAPI.sharedInstance(context).track(event);
        }
    }
}
