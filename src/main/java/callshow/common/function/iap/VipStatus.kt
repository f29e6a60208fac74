package callshow.common.function.iap

import android.app.Activity

/**
 * The user's VIP (in-app purchase) state. No billing service is in this build: the user is never
 * VIP, and the purchase offer counts as under review (no offer dialog is shown).
 */
class VipStatus private constructor() {

    /** Answers whether the VIP offer is under review (then no offer is shown). */
    fun checkAudit(callback: (Boolean) -> Unit) {
        callback(true)
    }

    /** Would show the VIP offer (its page answers with result code 10086); no offer page here. */
    fun showDialog(activity: Activity, source: String) {
    }

    companion object {
        @JvmStatic
        val instance: VipStatus by lazy { VipStatus() }

        @JvmStatic
        fun isVip(): Boolean = false

        @JvmStatic
        fun isVipActive(): Boolean = false
    }
}
