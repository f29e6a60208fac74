/*
 * Maps video player state callbacks onto the detail fragment: buffering start shows a message,
 * buffering end runs the fragment's prepare step, and user pause and resume hide or show its cover
 * view.
 */
package com.quavafen.callmodule.fakepage.fragment

import callshow.common.function.permission.notification.EventTracker
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callshow.StringDecoder

class FakeVideoDetailVideoStateListener internal constructor(internal val videoDetailFragment: BaseFakeVideoDetailFragment<*>) :
    VideoPlayerView.OnVideoStateListener {
    override fun onRenderingStart(position: Int) {
        // 暂不处理
    }

    override fun onBufferingStart(position: Int) {
        videoDetailFragment.showMessage(StringDecoder.decode(""))
    }

    override fun onBufferingEnd(position: Int) {
        videoDetailFragment.onPrepare()
    }

    override fun onUserPause() {
        // When getCoverView returns null, nothing is hidden or shown.
        videoDetailFragment.getCoverView()?.let { EventTracker.hide(it) }
    }

    override fun onUserResume() {
        videoDetailFragment.getCoverView()?.let { EventTracker.show(it) }
    }
}
