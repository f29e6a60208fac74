/*
 * Full-screen, untitled dialog that shows permission guidance rendered from HTML. The first tip
 * comes from a string argument, or the default request-tips resource when no argument is given. It
 * is rendered once the view is created. After that, handleShowTipsByHtml can replace the text.
 */
package com.quavafen.callmodule.ui.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder
import kotlin.LazyThreadSafetyMode

class PermissionTipsDialog : DialogFragment() {
    /**
     * Evaluated on first use in onViewCreated, so arguments must be set before the dialog's view
     * is created.
     */
    private val firstTip: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(StringDecoder.decode("")) ?: callshow.common.util.getString(R.string.permission_request_tips)
    }
    
    private lateinit var tvPermission: TextView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog window is built, so that the full-screen
        // theme takes effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_permission_request, container, false)

        return rootView
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        tvPermission = requireView().findViewById(R.id.tv_permission_toast)!!
        tvPermission.text = HtmlCompat.fromHtml(firstTip, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    
    fun handleShowTipsByHtml(content: String) {
        // Calls made before onViewCreated are dropped, not queued, because the TextView reference
        // is unset until then.
        if (::tvPermission.isInitialized) {
            tvPermission.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
