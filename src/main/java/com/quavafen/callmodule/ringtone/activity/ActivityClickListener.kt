/*
 * Holds the page it was made for and finishes it on any click, whatever view was tapped.
 */
package com.quavafen.callmodule.ringtone.activity

import android.app.Activity
import android.view.View

/** Back button: closes the page. */
class ActivityClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
