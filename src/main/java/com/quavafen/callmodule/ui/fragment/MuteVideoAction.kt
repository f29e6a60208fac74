/*
 * No-argument callback that mutes the fragment's video player, doing nothing when there is no
 * player.
 */
package com.quavafen.callmodule.ui.fragment

internal class MuteVideoAction(private val fragment: ThemeShowFragment) : () -> Unit {

    override fun invoke() {
        muteVideoPlayer()
    }

    private fun muteVideoPlayer() {
        fragment.videoPlayerView?.setIsMute(true)
    }
}
