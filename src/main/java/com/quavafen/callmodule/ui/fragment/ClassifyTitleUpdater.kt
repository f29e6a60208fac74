/*
 * Sets the view model's classify title on the item view at the current position, but only when
 * that view is a VideoItemView.
 */
package com.quavafen.callmodule.ui.fragment

import com.quavafen.callmodule.ui.view.VideoItemView

internal class ClassifyTitleUpdater(private val fragment: ThemeShowFragment) {
    fun update() {
        // Position 0 is skipped, so the first item never gets the title.
        if (fragment.viewModel.currentPosition() > 0) {
            if (fragment.layoutManager.findViewByPosition(fragment.viewModel.currentPosition()) is VideoItemView) {
                (fragment.layoutManager.findViewByPosition(fragment.viewModel.currentPosition()) as VideoItemView?)?.setClassifyTitle(
                    fragment.viewModel.classifyTitle()
                )
            }
        }
    }
}
