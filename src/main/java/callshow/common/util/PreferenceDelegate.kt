/*
 * Backs a Kotlin property with one entry in the key-value store.
 */
package callshow.common.util

import com.obraren.tool.utils.KeyValueStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the key-value store under [key]; [default] fixes its type (Boolean, Int, Long, Float, String). */
class PreferenceDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * The store call is chosen by the runtime type of default: by PreferenceDelegate("k", 0) reads
     * getInt("k", 0); any other type, or a null default, throws IllegalArgumentException on read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> KeyValueStore.getBoolean(key, default)
        is Int -> KeyValueStore.getInt(key, default)
        is Long -> KeyValueStore.getLong(key, default)
        is Float -> KeyValueStore.getFloat(key, default)
        is String -> KeyValueStore.getString(key, default)
        else -> throw IllegalArgumentException("unsupported type")
    } as T

    /**
     * Writes choose the store call by the new value's type, so writing null or an unsupported type
     * throws IllegalArgumentException.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (value) {
            is Boolean -> KeyValueStore.putBoolean(key, value)
            is Int -> KeyValueStore.putInt(key, value)
            is Long -> KeyValueStore.putLong(key, value)
            is Float -> KeyValueStore.putFloat(key, value)
            is String -> KeyValueStore.putString(key, value)
            else -> throw IllegalArgumentException("unsupported type")
        }
    }
}
