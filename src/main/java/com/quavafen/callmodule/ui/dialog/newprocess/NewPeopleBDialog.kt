/*
 * Shows a full-screen dialog with a theme view and a setting button. Tapping either one dismisses
 * the dialog, tracks a newuser_process event while the NEW_PEOPLE flag holds, and then runs the
 * block given to setSettingBlock. show also reports a new-user step each time the dialog appears.
 */
package com.quavafen.callmodule.ui.dialog.newprocess

import android.app.Activity
import callshow.common.util.StartupRecords
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.base.ext.setClickAction
import com.quavafen.callmodule.databinding.DialogNewProcessBBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore

/**
 * “新人弹窗B”
 */
class NewPeopleBDialog(activity: Activity) : NewPeopleDialog<DialogNewProcessBBinding>(activity) {

    private var setCallShowBlock: (() -> Unit)? = null

    override fun initBinding() {
        binding = DialogNewProcessBBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Passes false to the theme view before any click handlers are attached.
        binding.themeView.setThemeResource(false)
        // Dismisses first, so the dialog is already closed when the caller's block runs.
        binding.themeView.setClickAction {
            dismiss()
            val name = StringDecoder.decode("")
            val state = StringDecoder.decode("")
            // The default of true means the event is tracked when the flag has never been stored.
            if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                // Any exception from building the JSON or from tracking is caught here, so the
                // block below still runs.
                try {
                    val properties = org.json.JSONObject()
                    properties.put("process_name", name)
                    properties.put("process_state", state)
                    SensorsDataAPI.sharedInstance().track("newuser_process", properties)
                } catch (e: Exception) {
                    "\u5f02\u5e38" + e.message
                }
            }
            setCallShowBlock?.invoke()
        }
        // Follows the same steps as the theme view, so either tap ends the same way.
        binding.settingButton.setClickAction {
            dismiss()
            val name = StringDecoder.decode("")
            val state = StringDecoder.decode("")
            if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                try {
                    val properties = org.json.JSONObject()
                    properties.put("process_name", name)
                    properties.put("process_state", state)
                    SensorsDataAPI.sharedInstance().track("newuser_process", properties)
                } catch (e: Exception) {
                    "\u5f02\u5e38" + e.message
                }
            }
            setCallShowBlock?.invoke()
        }
    }

    fun setSettingBlock(block: () -> Unit) {
        setCallShowBlock = block
    }

    override fun show() {
        super.show()
        StartupRecords.reportNewUserStep(StringDecoder.decode(""), false, 2)
    }

}
