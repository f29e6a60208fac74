/*
 * Shows a small loading indicator with optional custom text and background over a light dim. The
 * spinner starts in init and stops in dismiss, and dismissal is skipped once the owning activity
 * is finishing or destroyed.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import callshow.common.view.LoadingView
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder

/**
 * 通用loading dialog
 */
class LoadingDialog(activity: Activity,private val loadingText: String, private val showBackground: Boolean) :
    AppCompatDialog(activity) {

    /**
     * Assigned in init; dismiss checks isInitialized because it can run before init has.
     */
    private lateinit var loadingView: LoadingView

    override val layout: Int get() {
        return R.layout.dialog_call_load
    }

    override fun init(view: View) {
        // A dim amount of 0.2 darkens the content behind the dialog only slightly.
        window?.setDimAmount(0.2f)

        loadingView = view.findViewById(R.id.loading_view)!!
        val tvLoadingText = view.findViewById<TextView>(R.id.dialog_video_loading_title)!!

        // An empty loadingText keeps whatever title the layout already supplies.
        if (loadingText.isNotEmpty()){
            tvLoadingText.setText(loadingText)
        }

        if (showBackground){
            loadingView.setBackgroundResource(R.drawable.bg_dialog_loading)
        }
        loadingView.startLoading()
    }

    override val dialogHeight: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val dialogWidth: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    val activity = activity

    override fun dismiss() {
        if (this::loadingView.isInitialized) {
            loadingView.stopLoading()
        }
        // Skips the dismissal while the activity is finishing or destroyed, and any exception from
        // super.dismiss is caught and printed instead of propagated.
        if (!activity.isDestroyed && !activity.isFinishing) {
            try {
                super.dismiss()
            } catch (exception: Exception) {
                val tag: String = StringDecoder.decode("")
                val message: String = StringDecoder.decode("")
                exception.printStackTrace()
            }
        }
    }

}
