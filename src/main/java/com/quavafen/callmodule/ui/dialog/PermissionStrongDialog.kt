/*
 * A non-cancelable permission prompt whose text and confirm action depend on an integer type code
 * passed at construction. For the ring and system-modify types, confirm opens a settings screen:
 * on EMUI with API 23+ it uses a direct intent plus PermissionFloatDialog, and elsewhere it uses
 * RomPermissionHelper. All other types open FixToolActivity instead. The host Fragment or Activity
 * given to the constructor decides which component starts the settings screen and gets its result.
 * Set any close listener before the user taps close.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.quavafen.callmodule.databinding.DialogPermissionStrongBinding
import com.quavafen.callmodule.ui.activity.FixToolActivity
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.xm.ark.base.common.MessageEvent
import org.greenrobot.eventbus.EventBus
import unnamed.WallpaperPrefs
import unnamed.startActivityWithExtras

class PermissionStrongDialog : CallShowBaseDialog<DialogPermissionStrongBinding> {
    /**
     * At most one of activity and fragment is set, by the secondary constructors. The EMUI branch
     * checks activity first, while the other branch checks fragment first.
     */
    private var activity: Activity? = null
    var optionListener: OptionCLickListener? = null
    private var fragment: Fragment? = null
    /**
     * Fixed at construction, and compared against the companion codes in init.
     */
    val type: Int

    interface OptionCLickListener {
        fun close()
    }

    fun addOptionListener(optionListener: OptionCLickListener) {
        this.optionListener = optionListener
    }

    companion object {
        var NEW_USER = 0//新用户
        var USER_RETURN = 1//用户返回应用
        var SING = 2
        var CALLSHOW = 3//通话秀使用权限
        var WALLPAPER = 4//设置壁纸权限
        var RING = 5//设置铃声权限
        var RING_PERMISSION = 6//铃声相关权限
        var ALL_PERMISSION = 7//全部权限
        var OPEN_NOTIFICATION = 8//通知栏权限
        var WATCH_ADVIDEO = 9//主动看视频
        var VIDEO_RING_PERMISSION = 10//视频铃声权限
        var MODIFY_SYSTEM_PERMISSION = 11//修改系统权限
    }


    constructor(
        type: Int,
    ) : super() {
        this.type = type
    }

    /**
     * Defaults to CALLSHOW, which takes the shared else title and the FixToolActivity path.
     */
    constructor() : this(CALLSHOW)
    constructor(type: Int, pageFragment: Fragment) : this(type) {
        fragment = pageFragment
    }

    constructor(type: Int, pageActivity: Activity) : this(type) {
        activity = pageActivity
    }

    override fun init(view: View) {
        // Back press and outside touches don't dismiss, so the user must pick one of the two
        // buttons.
        isCancelable = false

        // Only four type codes get their own title; every other code, NEW_USER or CALLSHOW for
        // example, shares the else text.
        val title = when (type) {
            WALLPAPER -> StringDecoder.decode("")
            RING -> StringDecoder.decode("")
            RING_PERMISSION -> StringDecoder.decode("")
            VIDEO_RING_PERMISSION -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

        binding.tvContent.text = title
        binding.btnClose.setOnClickListener {

            // The listener runs before dismissal, and the event with code 36 is posted after it.
            optionListener?.close()
            dismiss()
            EventBus.getDefault()
                .post(MessageEvent(36, StringDecoder.decode("")))
        }

        binding.btnConfirm.setOnClickListener {
            if (type == RING_PERMISSION || type == VIDEO_RING_PERMISSION || type == MODIFY_SYSTEM_PERMISSION) {
                // RING_PERMISSION maps to 1001, while VIDEO_RING_PERMISSION and
                // MODIFY_SYSTEM_PERMISSION both map to 1003, so a result handler can only tell
                // ring apart from the other two.
                val request_CODE =
                    if (type == RING_PERMISSION) 1001 else 1003
                // EMUI 上直接跳转到系统设置页
                if (WallpaperPrefs.isRom("EMUI") && (Build.VERSION.SDK_INT >= 23)) {
                    val intent = Intent(StringDecoder.decode(""))
                    intent.data = Uri.parse(StringDecoder.decode("") + Utils.getApp().packageName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // The activity host is preferred. With neither host set, the dialog closes
                    // without launching anything.
                    activity?.let {
                        activity!!.startActivityForResult(intent, request_CODE)
                    } ?: run {
                        if (fragment == null) {
                            dismiss()
                            return@setOnClickListener
                        }
                        fragment!!.requireActivity().startActivityForResult(intent, request_CODE)
                    }
                    // The floating helper is shown over the settings screen, and any exception is
                    // swallowed. The dismiss after the branch still closes the dialog.
                    try {
                        PermissionFloatDialog.startActivity(view.context)
                        dismiss()
                    } catch (e: Exception) {

                    }

                } else {
                    // Falls back to the dialog itself as the fragment when no host was given. The
                    // value 31 is passed through unchanged in every case.
                    if (fragment != null) {
                        RomPermissionHelper.getInstance()
                            .openFragmentSettings(fragment!!, request_CODE, 31)
                    } else if (activity != null) {
                        RomPermissionHelper.getInstance()
                            .openActivityPermission(activity!!, request_CODE, 31)
                    } else {
                        RomPermissionHelper.getInstance().openFragmentSettings(
                            this@PermissionStrongDialog, request_CODE,
                            31
                        )
                    }
                }

                dismiss()
            } else {
                // If the dialog is detached or its activity is finishing or destroyed, nothing
                // happens and the dialog stays open.
                getActivity()?.let {
                    if (!requireActivity().isDestroyed && !requireActivity().isFinishing()) {
                        val extras = arrayOf(StringDecoder.decode("") to false)
                        startActivityWithExtras(requireActivity(), FixToolActivity::class.java, *extras)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // The binding is inflated without attaching it to container; the base class is expected to
        // place the view.
        binding = DialogPermissionStrongBinding.inflate(layoutInflater, container, false)
    }

}
