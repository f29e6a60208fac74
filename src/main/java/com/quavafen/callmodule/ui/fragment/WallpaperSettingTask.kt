/*
 * Sets the system ringtone from the view model's ringtone path on the caller's dispatcher, then
 * passes the result to SuccessDialogHandler.
 */
package com.quavafen.callmodule.ui.fragment

import com.quavafen.callmodule.util.SystemUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WallpaperSettingTask(private val fragment: ThemeShowFragment) {
    suspend fun run(){
        val isSuccess =
            SystemUtil.setSystemRingtone(fragment.requireContext(), fragment.viewModel.ringtonePath())
        // The dialog is shown from the main thread.
        withContext(Dispatchers.Main) {
            SuccessDialogHandler(isSuccess, fragment).handle()
        }
    }
}
