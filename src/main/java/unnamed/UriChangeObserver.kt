/*
 * Forwards ContentObserver change callbacks to a single UriChangeListener. Changes arriving before
 * setUriChangeListener is called, or with a null uri, are dropped.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class UriChangeObserver(handler:Handler):ContentObserver(handler) {
    private lateinit var uriChangeListener: UriChangeListener

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        if (::uriChangeListener.isInitialized && uri != null){
            uriChangeListener.onUriChanged(selfChange,uri)
        }
    }

    /**
     * Each call replaces the previous listener.
     */
    fun setUriChangeListener(uriChangeListener : UriChangeListener){
        this.uriChangeListener = uriChangeListener
    }

    interface UriChangeListener{
        fun onUriChanged(selfChange: Boolean, uri: Uri?)
    }
}
