/*
 * Debug logging under one fixed tag, plus the external-storage root path. log calls
 * message.toString(), so a null message is logged as the text "null".
 */
package unnamed

import android.os.Environment
import android.util.Log

/** Log output of the app's file jobs, and the root folder its files are kept under. */
object Logger2 {

    private const val TAG = "Logger2"

    @JvmStatic
    fun getLogRootDir(): String = Environment.getExternalStorageDirectory().absolutePath

    @JvmStatic
    fun log(message: Any?) {
        Log.d(TAG, message.toString())
    }
}
