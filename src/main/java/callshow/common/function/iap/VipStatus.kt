/*
 * Holds a single VIP state whose check always answers false. Every gate that goes through it
 * therefore reaches VipStatusChecker.startPurchase, which starts VipPageActivity for a result.
 */
package callshow.common.function.iap

import android.app.Activity
import android.content.Intent
import unnamed.AppFlagPrefs

/**
 * The VIP (purchase) state that lifts ads and reward gates. The in-app billing side is not part
 * of this build, so nothing is ever bought: the state answers "not VIP" and the purchase entries
 * open the VIP page stand-in, which closes as a page closed without buying would.
 */
class VipStatus private constructor() {

    /** Whether the user has bought VIP. */
    fun isVip(): Boolean = false

    /** Tells [callback] whether the app runs in audit (review) mode. */
    fun checkAudit(callback: (Boolean) -> Unit) {
        // The app is in audit mode when either stored flag is set; AppModeUtils.isAuditMode tests
        // the same two flags, so keep the two in step.
        callback(AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree())
    }

    /** Offers VIP to a user who is not VIP. */
    fun showDialog(activity: Activity, source: String) {
        // With isVip fixed at false, this always starts the purchase page.
        if (!isVip()) {
            VipStatusChecker.startPurchase(activity, source)
        }
    }

    object VipStatusChecker {
        fun isVip(): Boolean = instance.isVip()

        /** Opens the VIP page for the caller's result (request 10086); without billing in this build the user stays unpaid. */
        fun startPurchase(activity: Activity, source: String) {
            // The caller receives the outcome in its onActivityResult under request code 10086.
            activity.startActivityForResult(Intent(activity, VipPageActivity::class.java), 10086)
        }
    }

    companion object {
        /**
         * Created once with the companion; the private constructor leaves this as the only
         * instance.
         */
        val instance: VipStatus = VipStatus()

        fun isVip(): Boolean = instance.isVip()

        fun isVipActive(): Boolean = instance.isVip()

        /** Sends a user who is not VIP to the purchase. */
        fun checkVip(activity: Activity, source: String) {
            if (!isVip()) {
                VipStatusChecker.startPurchase(activity, source)
            }
        }

        /**
         * Unlike checkVip, this opens the page without looking at the VIP state.
         */
        fun openVipPage(activity: Activity, source: String) {
            VipStatusChecker.startPurchase(activity, source)
        }
    }
}
