/*
 * Times start-up steps against one stored start time.
 */
package callshow.common.util

import android.os.SystemClock
import unnamed.EventTracker

/**
 * Start-up timing: [init] marks the start, [record] sends a step with the millis since then.
 */
object StatHelper {

    /**
     * A value of 0 means init has not run.
     */
    private var startTime = 0L

    @JvmStatic
    fun init() {
        startTime = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun record(step: String) {
        // Without init, every step reports 0; with init at 1000 ms and record at 1350 ms, elapsed
        // is 350.
        val elapsed = if (startTime == 0L) 0L else SystemClock.elapsedRealtime() - startTime
        EventTracker.track(step, "elapsed" to elapsed)
    }
}
