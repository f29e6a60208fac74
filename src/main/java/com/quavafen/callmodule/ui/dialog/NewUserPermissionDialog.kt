/*
 * Asks a new user to agree or refuse and disables cancelling, so one of the two buttons must be
 * pressed. Each button reports a newuser_process event while the stored NEW_PEOPLE flag is true,
 * which is also the default when unset. It then passes its choice to block and closes the dialog.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.databinding.DialogNewUserPermissionBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore
import org.json.JSONObject

/**
 * block receives true from the agree button and false from the refuse button.
 */
class NewUserPermissionDialog(val activity: Activity, val block:(Boolean)->Unit) :  BindingDialog<DialogNewUserPermissionBinding>(activity) {

    override fun initBinding() {
        binding = DialogNewUserPermissionBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // With cancelling off, block is reached only through a button, since no cancel path calls
        // it.
        setCancelable(false)
        binding.btnAgree.setOnClickListener {
            val name = StringDecoder.decode("")
            val state = StringDecoder.decode("")
            // Report the new-user step only while the NEW_PEOPLE flag is set
            if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                // Exceptions from building or sending the event are caught, so the callback and
                // dismiss still run.
                try {
                    val json = JSONObject()
                    json.put("process_name", name)
                    json.put("process_state", state)
                    SensorsDataAPI.sharedInstance().track("newuser_process", json)
                } catch (e: Exception) {
                    val errorMessage = "异常" + e.message
                }
            }
            // block runs before dismiss, so the caller gets the choice while the dialog is still
            // showing.
            block(true)
            dismiss()
        }

        // Reports the same way as the agree button and differs only in the value passed to block.
        binding.btnRefuse.setOnClickListener {
            val name = StringDecoder.decode("")
            val state = StringDecoder.decode("")
            // Report the new-user step only while the NEW_PEOPLE flag is set
            if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                try {
                    val json = JSONObject()
                    json.put("process_name", name)
                    json.put("process_state", state)
                    SensorsDataAPI.sharedInstance().track("newuser_process", json)
                } catch (e: Exception) {
                    val errorMessage = "异常" + e.message
                }
            }
            block(false)
            dismiss()
        }
    }

}
