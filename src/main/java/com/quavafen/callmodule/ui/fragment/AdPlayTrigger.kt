/*
 * Callback that ignores its Boolean and has the ad view model show an ad.
 */
package com.quavafen.callmodule.ui.fragment

internal class AdPlayTrigger(private val fragment: ThemeShowFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        fragment.adViewModel.showAd(fragment.requireActivity(), 7)
    }

}
