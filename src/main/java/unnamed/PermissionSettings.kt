/*
 * Wraps the process-wide default MMKV store in a singleton whose methods read and write boolean
 * and string values by key, returning MMKV's results unchanged.
 */
package unnamed

import android.os.Build

import com.tencent.mmkv.MMKV

object PermissionSettings {

    /**
     * Resolved once, on first access to the object; the !! makes that access throw if
     * defaultMMKV() yields null.
     */
    private val kv: MMKV = MMKV.defaultMMKV()!!

    fun decodeBool(key: String, defaultValue: Boolean): Boolean {
        val value = kv.decodeBool(key, defaultValue)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return value
    }

    fun encodeString(key: String, value: String): Boolean {
        val result = kv.encode(key, value)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return result
    }

    fun decodeString(key: String, defaultValue: String = ""): String {
        // The elvis fallback keeps the result a non-null String even if MMKV returns null.
        val value = kv.decodeString(key, defaultValue) ?: ""
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return value
    }

    fun encodeBool(key: String, value: Boolean): Boolean {
        val result = kv.encode(key, value)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return result
    }

}
