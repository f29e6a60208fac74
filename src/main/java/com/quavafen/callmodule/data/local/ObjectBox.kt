/*
 * Builds the app's single ObjectBox store; the DAO objects read store when they are first used, so
 * init must run before them.
 */
package com.quavafen.callmodule.data.local

import android.content.Context
import com.quavafen.callmodule.data.model.MyObjectBox
import com.quavafen.callshow.StringDecoder
import io.objectbox.BoxStore
import io.objectbox.android.AndroidObjectBrowser
import kotlin.jvm.JvmStatic
import unnamed.ConfigManager

object ObjectBox {
    /**
     * The [BoxStore] instance used by ObjectBox Java.
     */
    lateinit var store: BoxStore

    @JvmStatic
    fun init(context: Context) {
        // Later calls return early, so the store is built only once.
        if (::store.isInitialized) return
        store = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
        // The object browser starts only in debug builds; null app callbacks count as not debug.
        if (ConfigManager.getInstance().appCallbacks?.isDebug == true) {
            val started: Boolean =
                AndroidObjectBrowser(store).start(context)
            StringDecoder.decode("")
            StringDecoder.decode("") + started
        }
    }
}
