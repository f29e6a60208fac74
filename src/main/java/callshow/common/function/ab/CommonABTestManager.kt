/*
 * Answers A/B switches from locally stored strings, one string per numeric key.
 */
package callshow.common.function.ab

import com.obraren.tool.utils.KeyValueStore

/**
 * A/B test switches by numeric key. The answers are kept per key in the key-value store (no A/B
 * service answers in this build); a registered callback gets the kept answer, null when none.
 */
object CommonABTestManager {

    fun interface ABTestCallback {
        fun onResult(code: Int, result: String?)
    }

    private const val KEY_PREFIX = "common_ab_test_"
    private var initialized = false

    @JvmStatic
    fun init() {
        initialized = true
    }

    @JvmStatic
    fun register(key: Int, callback: ABTestCallback) {
        // Key 7 reads "common_ab_test_7"; a missing entry falls back to the empty default.
        val result = KeyValueStore.getString(KEY_PREFIX + key, "")
        // An empty stored value is reported as null, and the callback runs synchronously before
        // register returns.
        callback.onResult(key, if (result.isNullOrEmpty()) null else result)
    }
}
