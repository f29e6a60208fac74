/*
 * Kotlin callers can pass a lambda for the single boolean result.
 */
package unnamed

/** Answer of [com.quavafen.callmodule.util.AdShowHelper.showAd]: true once the ad was shown and closed, false when it failed. */
fun interface AdResultCallback {
    fun onResult(success: Boolean)
}
