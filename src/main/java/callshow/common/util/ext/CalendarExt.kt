package callshow.common.util.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Day arithmetic on calendars: the start of a calendar's day and its date as text. */
object CalendarExt {

    /** Millis of 00:00:00.000 of the calendar's day (the calendar itself is left as it was). */
    @JvmStatic
    fun startOfDay(calendar: Calendar): Long {
        val day = calendar.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day.timeInMillis
    }

    @JvmStatic
    fun dayStartMillis(calendar: Calendar): Long = startOfDay(calendar)

    /**
     * Counts down from [totalSeconds] in [scope]: [onTick] with the seconds left each second
     * ([totalSeconds] first, 1 last), then [onFinish]. Cancelling the job ends the count at once, and
     * [onFinish] runs then too; cancelling [scope] itself drops it.
     */
    @JvmStatic
    fun countDown(totalSeconds: Int, onTick: (Int) -> Unit, onFinish: () -> Unit, scope: CoroutineScope): Job =
        scope.launch {
            try {
                for (remaining in totalSeconds downTo 1) {
                    onTick(remaining)
                    delay(1000L)
                }
            } finally {
                if (scope.isActive) onFinish()
            }
        }

    /** The calendar's date, `yyyy-MM-dd`. */
    @JvmStatic
    fun timeStamp(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
}

fun Calendar.todayStartMillis(): Long = CalendarExt.startOfDay(this)

fun Calendar.toDateString(): String = CalendarExt.timeStamp(this)

fun Calendar.toMillis(): Long = timeInMillis

fun Calendar.hourOfDay(): Int = get(Calendar.HOUR_OF_DAY)
