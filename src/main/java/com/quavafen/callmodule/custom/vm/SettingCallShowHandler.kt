/*
 * Acts on a boolean result. On true it makes a local theme for mPath the current call-show theme,
 * then applies that video file in an IO coroutine tied to the view model. When the video is
 * applied it may set the system ringtone, posts true to settingResult and shows a success dialog
 * on the UI thread. A false result at either step posts false and shows a long toast.
 */
package com.quavafen.callmodule.custom.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.guide.SettingCallShowManager
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callshow.StringDecoder
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.SettingsStore

internal class SettingCallShowHandler(
    private val model: CustomVideoViewModel,
    private val mPath: String,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            // 更新来电秀
            SettingCallShowManager
                .setCurrentTheme2(ThemeData().apply {
                    // The id is the current time in milliseconds, so two themes made in the same
                    // millisecond get the same id.
                    id = System.currentTimeMillis().toString()
                    theme = true
                    local = true
                    type = 1
                    title = StringDecoder.decode("")
                    path = mPath
                })
            // viewModelScope cancels this coroutine when the view model is cleared.
            model.viewModelScope.launch(Dispatchers.IO) {
                SettingCallShowManager.applyDownloadedVideo(activity, File(mPath)) { result ->
                    if (result) {

                        // 设置铃声
                        if (SettingCallShowManager.isRingtoneEnabled()) {

                            // The title is stored before the ringtone attempt, so it is kept even
                            // if setting the ringtone fails.
                            MmkvFlags.encodeString(
                                StringDecoder.decode(""),
                                SettingCallShowManager.getCurrentTheme().title
                            )

                            val isSuccess = SystemUtil.setSystemRingtone(
                                activity,
                                SettingCallShowManager.getCurrentTheme().ringtone
                            )

                            // The video URL is saved only after the system ringtone has been set.
                            if (isSuccess) {
                                SettingsStore.saveValue(SettingCallShowManager.getCurrentTheme().videoUrl)
                            }
                        }

                        // postValue and runOnUiThread make these updates valid whatever thread the
                        // callback runs on.
                        model.settingResult.postValue(true)

                        activity.runOnUiThread {
                            showSuccessDialog(activity)
                        }
                    } else {
                        model.settingResult.postValue(false)
                        ToastUtils.showLong(StringDecoder.decode(""), *emptyArray<Any>())
                    }
                }
            }
        } else {
            model.settingResult.postValue(false)
            ToastUtils.showLong(StringDecoder.decode(""), *emptyArray<Any>())
        }
    }

    private fun showSuccessDialog(activity: FragmentActivity) {

        SettingSuccessDialog(
            activity,
            StringDecoder.decode(""),
            SettingSuccessDialogCallback()
        ).show()
    }
}
