/*
 * Mutable holder of a push id and its style string.
 */
package com.xm.push.bean

/** A local push: its [id] and its notification [style] ("image…", "notify_image…", or plain). */
class PushConfig {
    var id: Int = 0
    var style: String? = null
}
