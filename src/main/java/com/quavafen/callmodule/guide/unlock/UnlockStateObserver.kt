/*
 * Reacts to a Boolean unlock result. When the result is true, it shows an UnlockSuccessDialog on
 * the given activity and sets the dialog's click callback to NewUserUnlockFinishAction(activity).
 */
package com.quavafen.callmodule.guide.unlock

import android.os.Build
import androidx.lifecycle.Observer
import com.quavafen.callshow.StringDecoder

class UnlockStateObserver(val activity: NewUserUnlockActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // The cast throws if the emitted value is null or not a Boolean, so the observed source
        // must only emit Booleans.
        val result = t as Boolean
        if (result) {
            val dialog = UnlockSuccessDialog()
            dialog.clickCallback = NewUserUnlockFinishAction(activity)
            dialog.show(activity.supportFragmentManager, StringDecoder.decode(""))
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }

}
