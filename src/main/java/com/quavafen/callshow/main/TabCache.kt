/*
 * Stores the serialized tab list in KeyValueStore under one fixed key and reads it back, returning
 * an empty string when nothing is stored.
 */
package com.quavafen.callshow.main

import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore

object TabCache {

    private val cacheKey = StringDecoder.decode("")

    fun saveTabs(value: String) {
        if (value == StringDecoder.decode("")) {
            return
        }
        KeyValueStore.putString(cacheKey, value)
    }

    fun getCachedTabs(): String = KeyValueStore.getString(cacheKey, "")
}
