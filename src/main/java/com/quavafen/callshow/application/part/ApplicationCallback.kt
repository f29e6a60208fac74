/*
 * perform closes every open activity through utilcode's ActivityUtils.finishAllActivities, but
 * only when an Application was passed in. With null it does nothing.
 */
package com.quavafen.callshow.application.part

import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import unnamed.ActionCallback

/**
 * The app's privacy-policy listener handed to the ad SDK (AppLaunchPart.setup): when the SDK reports
 * that the privacy agreement is withdrawn, the app's screens are closed (the launch flags are reset by
 * the wrapping ForwardingCallback first).
 */
class ApplicationCallback(private val application: Application?) : ActionCallback {

    override fun perform() {
        if (application != null) {
            ActivityUtils.finishAllActivities()
        }
    }
}
