package com.quavafen.callmodule.fakepage.fragment

import callshow.common.function.permission.notification.hide

class VideoDetailRunnable(
    private val fragment: BaseFakeVideoDetailFragment
) : Runnable {
    override fun run() {
        fragment.onPrepare()
        fragment.getCoverView()?.run {
            hide()
        }
    }
}
