/*
 * Handles the emitted video file, and clears the downloading flag on every emission. With a file
 * and a current theme, the file becomes both the theme's path and the download path, the theme is
 * applied and setThemeLiveData gets true. Otherwise it posts false.
 */
package com.quavafen.callmodule.vm

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Receives the downloaded video of the theme being set: the theme becomes the current call show. */
class ThemeVideoCollector(private val viewModel: ThemeShowViewModel, private val context: Context) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val file = value as File?
        viewModel.setDownloadingVideo(false)
        if (file != null && viewModel.hasCurrentTheme()) {
            viewModel.currentTheme.path = file.path
            viewModel.setDownloadPath(file.path)
            viewModel.applyCurrentTheme()
            viewModel.setThemeLiveData.postValue(true)
        } else {
            viewModel.setThemeLiveData.postValue(false)
        }
    }
}
