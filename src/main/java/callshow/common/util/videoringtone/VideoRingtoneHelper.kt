package callshow.common.util.videoringtone

import android.content.Context

/**
 * The phone maker's own video ringtone service (a vendor feature). This build talks to no vendor
 * service, so the device counts as one without it.
 */
object VideoRingtoneHelper {

    @JvmStatic
    fun isSupported(context: Context): Boolean = false
}
