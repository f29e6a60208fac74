/*
 * Task that calls the fragment's onPrepare first, then hides the cover view if one is returned.
 */
package com.quavafen.callmodule.fakepage.fragment

import com.quavafen.base.ext.hide

class VideoDetailRunnable(
    private val fragment: BaseFakeVideoDetailFragment<*>
) : Runnable {
    override fun run() {
        fragment.onPrepare()
        fragment.getCoverView()?.run {
            hide()
        }
    }
}
