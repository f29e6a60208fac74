/*
 * Handles the emitted image file. With a file and a current theme, it points the theme at the
 * file, marks the image as downloaded and applies the theme before posting true to
 * setThemeLiveData. In every other case it posts false.
 */
package com.quavafen.callmodule.vm

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Receives the downloaded image of the theme being set: the theme becomes the current call show. */
class ThemeImageCollector(private val viewModel: ThemeShowViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val file = value as File?
        if (file != null && viewModel.hasCurrentTheme()) {
            viewModel.currentTheme.path = file.path
            viewModel.currentTheme.isImageDownloadSuccess = true
            viewModel.applyCurrentTheme()
            viewModel.setThemeLiveData.postValue(true)
        } else {
            viewModel.setThemeLiveData.postValue(false)
        }
    }
}
