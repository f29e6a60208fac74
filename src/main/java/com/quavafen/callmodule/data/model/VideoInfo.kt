/*
 * A plain holder for one video's id, title, path, size and duration, all set after construction.
 */
package com.quavafen.callmodule.data.model

/** A video of the device's media store, listed to be made a call show. */
class VideoInfo {
    var id: Int = 0
    var title: String? = null
    var path: String? = null
    var size: Long = 0
    var duration: Long = 0
}
