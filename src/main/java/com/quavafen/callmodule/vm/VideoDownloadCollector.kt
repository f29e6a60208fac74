/*
 * Records the saved file's path when a file is emitted and posts to downloadLiveData whether one
 * arrived. A null emission leaves the previous path in place.
 */
package com.quavafen.callmodule.vm

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Receives the theme video saved for the album. */
class VideoDownloadCollector(private val viewModel: ThemeShowViewModel, private val activity: FragmentActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val file = value as File?
        if (file != null) {
            viewModel.setDownloadPath(file.path)
        }
        viewModel.downloadLiveData.postValue(file != null)
    }
}
