/*
 * Keeps a stored timestamp for the first guide display, plus an in-process flag, and reports
 * whether that timestamp is unset or falls within the current day.
 */
package com.quavafen.callmodule.guide

import callshow.common.util.ext.CalendarExt
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore
import java.util.Calendar

/**
 * 引导时间记录：只在尚未记录过时由 [markShown] 写入当前时间。
 */
object DailyGuideState {

    private var shownToday: Boolean = false

    private val lastShownKey = StringDecoder.decode("")

    /** 本进程内 [markShown] 是否写入过时间 */
    val hasShownToday: Boolean get() = shownToday

    /** 记录的时间戳（ms），0 表示未记录过 */
    val lastShownTime: Long get() = KeyValueStore.getLong(lastShownKey, 0L)

    /** 未记录过，或记录时间不早于今天 0 点时返回 true */
    fun isFirstShownToday(): Boolean {
        val lastShow = lastShownTime
        var result = true
        if (lastShow != 0L) {
            // Example: with today's start at 1000, a stored 999 gives false, while 1000 or later
            // keeps true.
            if (lastShow < CalendarExt.dayStartMillis(Calendar.getInstance())) {
                result = false
            }
        }
        return result
    }

    /** 仅在未记录过时写入当前时间 */
    fun markShown() {
        // Once a nonzero time is stored, later calls change nothing.
        if (lastShownTime == 0L) {
            shownToday = true
            KeyValueStore.putLong(lastShownKey, System.currentTimeMillis())
        }
    }
}
