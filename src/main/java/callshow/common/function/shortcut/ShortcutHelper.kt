/*
 * Builds the launch intent that carries a ShortcutParcel.
 */
package callshow.common.function.shortcut

import android.content.Context
import android.content.Intent

/** Intents that start the app through its launch screen, carrying where the start came from. */
object ShortcutHelper {

    const val EXTRA_PARCEL = "shortcut_parcel"

    /** The app's launch screen with [parcel] under "shortcut_parcel". */
    @JvmStatic
    fun buildIntent(context: Context, parcel: ShortcutParcel): Intent {
        // When the package has no launcher activity, this falls back to a bare ACTION_MAIN for the
        // package.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        // NEW_TASK lets callers without an activity, such as widgets or receivers, start the
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(EXTRA_PARCEL, parcel)
        return intent
    }
}
