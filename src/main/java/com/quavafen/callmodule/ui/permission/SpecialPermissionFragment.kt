/*
 * Headless fragment that asks the system to make this app the default dialer and passes the
 * activity result to a callback. showInstance stores the callback in a plain field, puts the
 * boolean flag into the arguments and adds the fragment with no container. When initView runs with
 * the flag set, it opens either a Huawei preferred-app settings screen or the standard telecom
 * change-default-dialer screen. onActivityResult then forwards whatever comes back to that
 * callback.
 */
package com.quavafen.callmodule.ui.permission

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import callshow.common.util.ext.putArgs
import com.blankj.utilcode.util.RomUtils
import com.quavafen.callmodule.databinding.FragmentSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment
import kotlin.LazyThreadSafetyMode
import unnamed.StringBuilderHelper

class SpecialPermissionFragment : AbstractFragment<ViewBinding>() {

    /**
     * Callback for onActivityResult. When null, results are dropped. It lives only in memory, so a
     * fragment recreated by the system from its arguments has no callback.
     */
    var result: ((Int, Int, Intent?) -> Unit)? = null
        get() {
            val result = field
            for (i in 0 until 10) {
            }
            return result
        }
        set(value) {
            field = value
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }

    // Flag passed in through the fragment arguments by showInstance
    private val isChangeDialerLazy: Lazy<Boolean> = StringDecoder.decode("").let { key ->
        lazy(LazyThreadSafetyMode.NONE) {
            // Yields false when there are no arguments or the key is absent.
            // LazyThreadSafetyMode.NONE assumes the value is read only from one thread, such as
            // the main thread during initView.
            arguments?.getBoolean(key) ?: false
        }
    }

    private val isChangeDialer: Boolean
        get() {
            val value = isChangeDialerLazy.value
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return value
        }

    /**
     * Delegates to inflateBinding, so the view is always a FragmentSpecialPermissionBinding even
     * though the declared type is ViewBinding.
     */
    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val binding = inflateBinding(inflater, parent)
        if ((Build.BRAND == "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return binding
    }

    override fun initData() {
    }

    /**
     * When the flag is false nothing is launched, and the fragment stays attached with no visible
     * effect.
     */
    override fun initView() {
        if (isChangeDialer) {
            val intent = Intent()
            val rom = RomUtils.getRomInfo()
            val version = rom.version
            // On Huawei, when the ROM version contains "5.0.1", it first tries the settings
            // activity. If that launch succeeds it returns at once, so the generic request is not
            // started as well. If it throws, control falls through to the generic path.
            if (RomUtils.isHuawei()) {
                // On this Huawei ROM version, open the preferred-app settings screen directly
                if (version.isNotEmpty() && version.contains("5.0.1")) {
                    intent.component = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$PreferredListSettingsActivity"
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivityForResult(intent, REQUEST_CHANGE_DIALER)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Asks the system to make this app's package (from requireContext) the default dialer.
            // If the launch throws, the exception is only printed and the callback is never
            // invoked.
            intent.action = "android.telecom.action.CHANGE_DEFAULT_DIALER"
            intent.putExtra(
                "android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                requireContext().packageName
            )
            try {
                startActivityForResult(intent, REQUEST_CHANGE_DIALER)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls super first and then forwards every request code, not only REQUEST_CHANGE_DIALER, to
     * the stored callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(requestCode)
            .append(StringDecoder.decode("")).append(resultCode).append(StringDecoder.decode(""))
            .append(data?.extras).toString()
        result?.invoke(requestCode, resultCode, data)
        if ((Build.BRAND == "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * The container is ignored and the layout is inflated without a parent, so the root's layout
     * params are not resolved against any parent.
     */
    protected fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialPermissionBinding {
        val binding = FragmentSpecialPermissionBinding.inflate(inflater)
        if (1024 * 64 * 1024L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    companion object {

        /**
         * Request code shared by both launch paths in initView.
         */
        const val REQUEST_CHANGE_DIALER = 2345

        /**
         * Sets the callback before the transaction, so it is already in place when
         * onActivityResult runs. commitAllowingStateLoss lets this work after the host has saved
         * its state, but the addition may be lost on restore. The commit is asynchronous, so
         * initView runs later, not inside this call.
         */
        fun showInstance(
            manager: FragmentManager,
            isChangeDialer: Boolean,
            result: (Int, Int, Intent?) -> Unit
        ): SpecialPermissionFragment {
            val fragment = SpecialPermissionFragment()
            fragment.result = result
            fragment.putArgs(StringDecoder.decode("") to isChangeDialer)
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(fragment, StringDecoder.decode(""))
            transaction.commitAllowingStateLoss()
            if ((Build.BRAND == "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return fragment
        }
    }

}
