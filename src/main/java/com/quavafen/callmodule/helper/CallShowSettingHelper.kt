/*
 * Forwards the outcome of applySetting to one stored result callback. applySetting first hands the
 * theme to SettingCallShowManager and then starts the setting flow, whose completion reports a
 * success flag. onDestroy clears the callback, so an outcome that arrives after the page is
 * destroyed is dropped.
 */
package com.quavafen.callmodule.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.guide.SettingCallShowManager

/**
 * Sets a theme as call show for a page, through [SettingCallShowManager], and hands the outcome to
 * the page's result callback while the page lives (observe it on the page's lifecycle).
 */
class CallShowSettingHelper : DefaultLifecycleObserver {

    /**
     * Only the latest callback is kept; setting another replaces it.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    fun setResultCallback(callback: (Boolean) -> Unit) {
        resultCallback = callback
    }

    /** Sets [theme] as call show; [source] names the page it is set from. */
    fun applySetting(activity: FragmentActivity, source: String, theme: ThemeData) {
        SettingCallShowManager.setCurrentTheme2(theme)
        SettingCallShowManager.startSettingCallShow(activity) { success ->
            resultCallback?.invoke(success)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the callback here keeps a late result from reaching a destroyed page.
        resultCallback = null
    }
}
