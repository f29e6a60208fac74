/*
 * Reports use of the help entry to the statistics.
 */
package callshow.common.bean

import unnamed.EventTracker

/** Use of the app's functions, reported to the statistics (the help/"question" entry of the repair page). */
object FunctionManager {

    /** The user opened the help (question) entry. */
    @JvmStatic
    fun question() {
        // Sends the bare event with no properties.
        EventTracker.trackSimpleEvent("question")
    }
}
