/*
 * Observes a Boolean value: every change calls the fragment's onPlaybackReady, and a true value
 * also shows a long toast.
 */
package com.quavafen.callmodule.fakepage.fragment

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callshow.StringDecoder

class BooleanObserver(
    private val fragment: BaseFakeVideoDetailFragment<*>
) : Observer<Boolean> {
    override fun onChanged(isReady: Boolean) {
        // Runs for both true and false, before the toast check.
        fragment.onPlaybackReady()
        if (isReady) {
            ToastUtils.showLong(
                StringDecoder.getSecret(""), *arrayOf<Any>()
            )
        }
    }
}
