/*
 * Records the file's path when one is emitted and posts to setWallpaperLiveData whether the
 * download succeeded.
 */
package com.quavafen.callmodule.vm

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Receives the downloaded image of a wallpaper. */
class WallpaperImageCollector(private val viewModel: ThemeShowViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val file = value as File?
        if (file != null) {
            viewModel.setDownloadPath(file.path)
        }
        viewModel.setWallpaperLiveData.postValue(file != null)
    }
}
