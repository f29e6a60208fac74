/*
 * Works the same way for a wallpaper video: the path is kept on success, and setWallpaperLiveData
 * gets true or false.
 */
package com.quavafen.callmodule.vm

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Receives the downloaded video of a wallpaper. */
class WallpaperVideoCollector(private val viewModel: ThemeShowViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val file = value as File?
        if (file != null) {
            viewModel.setDownloadPath(file.path)
        }
        viewModel.setWallpaperLiveData.postValue(file != null)
    }
}
