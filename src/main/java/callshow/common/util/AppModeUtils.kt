/*
 * Tells whether the app runs in review mode.
 */
package callshow.common.util

import unnamed.AppFlagPrefs

/** The app's review mode: the server marked the app visible for review, or a natural-channel user. */
object AppModeUtils {

    /**
     * Uses the same two-flag test as VipStatus.checkAudit.
     */
    @JvmStatic
    fun isAuditMode(): Boolean = AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()
}
