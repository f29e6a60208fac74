/*
 * Walks the user through a list of runtime permissions one at a time in a full-screen dialog,
 * showing an HTML message for each permission before requesting it. The permission list and an
 * optional finish callback come from shared state in PermissionCallbacks, read when the activity
 * is created. Each request result goes to requestCallback, which advances currentIndex and
 * requests the next entry until the list runs out, then reports to finishCallback and dismisses.
 * When the system would no longer show a rationale after a denial, a per-permission flag is stored
 * through PermissionSettings, and isPermanentlyDenied reads that flag on a later showing.
 */
package com.quavafen.callmodule.simple.permission

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

import com.permissionx.guolindev.PermissionMediator
import com.quavafen.callmodule.R
import com.quavafen.callmodule.simple.permission.PermissionCallbacks.PermissionCallback
import com.quavafen.callshow.StringDecoder

import unnamed.ActivityUtils2
import unnamed.PermissionSettings

class PermissionAsKDialog : DialogFragment() {
    /**
     * Index of the next permission to request. It is advanced as each request starts, so while a
     * result is handled it is one past the permission just asked.
     */
    private var currentIndex = 0
    private lateinit var permissions: List<String>
    /**
     * Stays true only while no request in this run has been denied, and decides whether the final
     * report is grated or denied.
     */
    private var userVisible = true
    private lateinit var requestCallback: PermissionCallback
    private lateinit var finishCallback: PermissionCallback
    private lateinit var toastView: TextView
    /**
     * HTML message per permission, shown in toastView; a permission with no entry shows empty
     * text.
     */
    private val messages = mutableMapOf<String, String>(
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode("")
    )

    init {
        // On API 26 and above two more entries are put in, replacing any existing entries with the
        // same keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            messages[StringDecoder.decode("")] = StringDecoder.decode("")
            messages[StringDecoder.decode("")] = StringDecoder.decode("")
        }
    }

    private fun requestPermission(permission: String) {
        // Some permissions are requested together with companion permissions, one of them only on
        // API 26 and above. allGranted is true only if every permission in the group is granted.
        val permissionList = mutableListOf(permission)
        if (permission == StringDecoder.decode("")) {
            permissionList.add(StringDecoder.decode(""))
        }
        if (permission == StringDecoder.decode("")) {
            permissionList.add(StringDecoder.decode(""))
            permissionList.add(StringDecoder.decode(""))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                permissionList.add(StringDecoder.decode(""))
            }
        }
        PermissionMediator(this)
            .permissions(permissionList)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    requestCallback.grated()
                } else
                {
                    // currentIndex - 1 is the permission just requested. If the system would no
                    // longer show a rationale after this denial, the flag that isPermanentlyDenied
                    // reads is stored for it.
                    if (!shouldShowRequestPermissionRationale(permissions[currentIndex - 1])) PermissionSettings.encodeBool(permissions[currentIndex - 1], true)
                    requestCallback.denied()
                }
            }
    }

    // True when the permission is not granted, no rationale will be shown and it was denied before.
    private fun isPermanentlyDenied(): Boolean {
        // Below API 23 permissions are granted at install time, so this branch reports false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = ContextCompat.checkSelfPermission(requireContext(), permissions[currentIndex]) != PackageManager.PERMISSION_GRANTED
            val rationale = !requireActivity().shouldShowRequestPermissionRationale(permissions[currentIndex])
            val everDenied = PermissionSettings.decodeBool(permissions[currentIndex], false)
            permission && rationale && everDenied
        } else {
            false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // toastView and permissions must be set before any callback or isPermanentlyDenied runs,
        // because all of them read these fields.
        toastView = requireView().findViewById(R.id.tv_permission_toast)!!
        permissions = PermissionCallbacks.permissions
        // When the caller supplied no finish callback, each outcome dismisses the dialog.
        finishCallback = PermissionCallbacks.finishCallback ?: object : PermissionCallback {
            override fun grated() {
                dismissAllowingStateLoss()
            }

            override fun denied() {
                dismissAllowingStateLoss()
            }

            override fun forceDenied() {
                ActivityUtils2.toSettings(this)
                dismissAllowingStateLoss()
            }
        }
        requestCallback = object : PermissionCallback {
            override fun grated() {
                if (permissions.size > currentIndex) {
                    toastView.text = HtmlCompat.fromHtml(messages[permissions[currentIndex]] ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    requestPermission(permissions[currentIndex++])
                } else {
                    // Example: with [A, B], A denied and then B granted reaches here with
                    // userVisible false, so the caller gets denied.
                    if (userVisible) finishCallback.grated() else finishCallback.denied()
                    dismissAllowingStateLoss()
                }
            }

            override fun denied() {
                userVisible = false
                if (permissions.size > currentIndex) {
                    toastView.text = HtmlCompat.fromHtml(messages[permissions[currentIndex]] ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    requestPermission(permissions[currentIndex++])
                } else {
                    dismissAllowingStateLoss()
                    finishCallback.denied()
                }
            }

            override fun forceDenied() {
                ActivityUtils2.toSettings(this)
            }
        }
        // An empty list reports grated at once. The permanent-denial check covers only the
        // permission at currentIndex when this runs, and on that path the dialog closes and
        // reports forceDenied without requesting.
        if (currentIndex >= permissions.size) {
            finishCallback.grated()
            dismissAllowingStateLoss()
        } else {
            toastView.text = HtmlCompat.fromHtml(messages[permissions[currentIndex]] ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            if (isPermanentlyDenied()) {
                dismissAllowingStateLoss()
                finishCallback.forceDenied()
            } else {
                requestPermission(permissions[currentIndex++])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style with no title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout params are not applied from a container.
        return inflater.inflate(R.layout.dialog_permission_request, null)
    }
}
