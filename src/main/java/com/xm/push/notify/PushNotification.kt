/*
 * Base type for push notifications; each subclass shows itself with a context.
 */
package com.xm.push.notify

import android.content.Context

/** A notification of a local push, shown by [show]. */
abstract class PushNotification {

    abstract fun show(context: Context)
}
