/*
 * No-argument callback that passes the fragment's activity to the view model's
 * downloadVideoInAlbum.
 */
package com.quavafen.callmodule.ui.fragment

internal class OpenDownloadAction(private val fragment: ThemeShowFragment) : () -> Unit {

    override fun invoke() {
        openDownload()
    }

    //下载
    private fun openDownload() {
        // requireActivity throws if the fragment is no longer attached.
        fragment.viewModel.downloadVideoInAlbum(fragment.requireActivity())
    }
}
