/*
 * Keeps the path of the emitted file, then calls applyWechatTheme with true only when a file
 * arrived and an activity was given. A null activity reports false even after a successful
 * download.
 */
package com.quavafen.callmodule.vm

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Receives the downloaded video of the pending WeChat video show and applies it. */
class WxVideoCollector(private val activity: FragmentActivity?, private val requestCode: Int, private val viewModel: ThemeShowViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val file = value as File?
        if (file != null) {
            viewModel.setDownloadPath(file.path)
        }
        viewModel.applyWechatTheme(file != null && activity != null)
    }
}
