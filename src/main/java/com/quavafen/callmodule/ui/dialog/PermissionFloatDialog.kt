/*
 * Runs a full-screen activity that acts as a two-step guide. The top panel shows the app's name
 * and version; either of its buttons hides it and shows the bottom panel. Tapping the bottom panel
 * finishes the activity.
 */
package com.quavafen.callmodule.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.AppUtils
import com.quavafen.callmodule.databinding.DialogFloatPermissionBinding
import com.quavafen.callshow.StringDecoder

class PermissionFloatDialog : AppCompatActivity() {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be started from a context that is not an
         * activity, such as a service or the application.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, PermissionFloatDialog::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    lateinit var binding: DialogFloatPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFloatPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutTopGuide.tvAppName.text = AppUtils.getAppName();
        // Prefixes the version name with a decoded string.
        binding.layoutTopGuide.tvAppVersion.text = StringDecoder.decode("") + AppUtils.getAppVersionName()

        binding.layoutTopGuide.btnOpen.setOnClickListener {
            showBottomGuideView()
        }

        binding.layoutTopGuide.btnSwitch.setOnClickListener {
            showBottomGuideView()
        }
    }

    /**
     * Hides the top panel and reveals the bottom one. The finish listener is attached only here,
     * so the bottom panel closes the activity only after one of the top buttons was pressed.
     */
    fun showBottomGuideView() {
        binding.layoutTopGuide.clContainer.visibility = View.GONE
        binding.layoutBottomGuide.clGuideContainer.visibility = View.VISIBLE
        binding.layoutBottomGuide.clGuideContainer.setOnClickListener {
            finish()
        }
    }
}
