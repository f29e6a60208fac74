/*
 * Persists one String under a fixed KeyValueStore key. loadValue returns an empty string when
 * nothing has been saved.
 */
package unnamed

import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore

object SettingsStore {
    private val KEY = StringDecoder.decode("")
    fun saveValue(value: String) {
        KeyValueStore.putString(KEY, value)
    }

    fun loadValue(): String {
        return KeyValueStore.getString(KEY, "")
    }
}
