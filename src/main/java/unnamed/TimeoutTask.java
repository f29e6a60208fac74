/*
 * Stateless Runnable that reports, through AnalyticsReporter.reportElapsed,
 * AppFlagPrefs.getFlagThree() as text.
 */
package unnamed;

import com.quavafen.callshow.StringDecoder;
import com.rn.io.utils.AnalyticsReporter;

/**
 * Posted 10 s after LaunchManager.init: logs how far the launch flow got.
 */
public final class TimeoutTask implements Runnable {

    /**
     * It holds no state, so one shared instance serves every post.
     */
    public static final TimeoutTask INSTANCE = new TimeoutTask();

    private TimeoutTask() {
    }

    @Override
    public void run() {
        AnalyticsReporter.reportElapsed(StringDecoder.decode(""), String.valueOf(AppFlagPrefs.getFlagThree()));
    }
}
