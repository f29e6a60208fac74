/*
 * Offers a close icon and an open button. The button builds an intent to the app's notification
 * settings, using a different action and extras on API 26+ than on older versions, starts it as a
 * new task and closes the dialog.
 */
package com.quavafen.callmodule.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Build
import com.quavafen.callmodule.databinding.DialogMineNotifyBinding
import com.quavafen.callshow.StringDecoder

class MineNotifyDialog(context: Context) :  BindingDialog<DialogMineNotifyBinding>(context) {

    override fun initBinding() {
        binding = DialogMineNotifyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setWrapContent()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.btnOpen.setOnClickListener {
            // Open the system notification settings of this app
            val intent = Intent()
            // API 26 and up pass only the package name, while older versions also pass the app uid
            // as an extra.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.action = StringDecoder.decode("")
                intent.putExtra(StringDecoder.decode(""), context.packageName)
            } else {
                intent.action = StringDecoder.decode("")
                intent.putExtra(StringDecoder.decode(""), context.packageName)
                intent.putExtra(StringDecoder.decode(""), context.applicationInfo.uid)
            }
            // NEW_TASK lets startActivity succeed when context is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            dismiss()
        }
    }
}
