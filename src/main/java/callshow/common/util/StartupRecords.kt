/*
 * Writes start-up flags to the key-value store and sends start-up events.
 */
package callshow.common.util

import com.obraren.tool.utils.KeyValueStore
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

/** Start-up flags kept in the key-value store, and single start-up reports. */
object StartupRecords {

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        KeyValueStore.putBoolean(key, value)
    }

    @JvmStatic
    fun report(event: String) {
        // Sends the event with no properties.
        EventTracker.track(event)
    }

    /** Reports a step of the new-user flow: its [event], whether it is done, and its [step]. */
    @JvmStatic
    fun reportNewUserStep(event: String, done: Boolean, step: Int) {
        // done and step travel as two properties whose keys come from StringDecoder.decode.
        EventTracker.track(event, StringDecoder.decode("") to done, StringDecoder.decode("") to step)
    }
}
