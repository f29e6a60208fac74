package callshow.common.util

import com.obraren.tool.utils.KeyValueStore
import unnamed.EventTracker

/** Start-up flags kept in the key-value store, and single start-up reports. */
object AudioRouteApi23 {

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        KeyValueStore.putBoolean(key, value)
    }

    @JvmStatic
    fun report(event: String) {
        EventTracker.track(event)
    }
}
