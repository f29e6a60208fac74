/*
 * Wraps startActivity so that a failure comes back as false.
 */
package callshow.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils

/** Starts activities without letting a missing or refused target crash the caller. */
object IntentUtil {

    /**
     * Starts [intent] from [context] (adding [Intent.FLAG_ACTIVITY_NEW_TASK] outside an activity).
     * @return true if the activity was started
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        return try {
            // Outside an activity, startActivity throws without NEW_TASK; the flag is added to the
            // caller's own intent.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // ActivityNotFoundException and SecurityException end up here, are logged, and false
            // is returned.
            LogUtils.e(e)
            false
        }
    }
}
