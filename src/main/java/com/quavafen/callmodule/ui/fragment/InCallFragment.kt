/*
 * Decides how an incoming call is presented. initView looks up a theme in ThemeDao, preferring one
 * set for this contact over the current setting, and turns it into a media path and a type for
 * CallView. When media exists and the MmkvFlags flag is on, CallView shows that media and forwards
 * accept and reject. Otherwise the labels show the contact name and the number's area. In both
 * modes the buttons call CallManager, and onCallEvent refreshes the labels on code 8 between
 * onCreate and onDestroy.
 */
package com.quavafen.callmodule.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavafen.callmodule.call.CallManager
import com.quavafen.callmodule.call.CallView
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.databinding.FragmentInCallBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.util.PermissionUtils
import com.quavafen.callmodule.util.SystemUtil
import com.xm.ark.base.common.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.StoragePaths

class InCallFragment : SimpleFragment<FragmentInCallBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentInCallBinding.inflate(layoutInflater, container, false)
    }

    @SuppressLint("")
    override fun initView() {
        val phoneNumber = CallManager.getInstance().getRemoteAddress()

        // ringtonePath stays null when no theme applies or its media isn't downloaded.
        // ringtoneType is 0 for video and 1 for image, and it defaults to 0 when no media is
        // found.
        val ringtonePath: String?
        var ringtoneType: Int
        // 如果是联系人专属设置,使用联系人专属设置,否则使用当前设置
        val ringtoneTheme = if (!TextUtils.isEmpty(phoneNumber)) ThemeDao.getSingleContactTheme(phoneNumber) else null
        if (ringtoneTheme != null) {
            ringtoneType = 0
            // Video wins when its download succeeded, even if an image was downloaded too. The
            // image is used only when the video check fails.
            if (ringtoneTheme.isVideo && ringtoneTheme.isVideoDownloadSuccess) {
                // The contact branch builds a path from the theme id. The fallback branch below
                // uses the path returned by getCacheDir or getRootDir instead.
                ringtonePath = StoragePaths.buildCacheFilePath(ringtoneTheme.id)
            } else if (ringtoneTheme.isImageDownloadSuccess) {
                ringtoneType = 1
                ringtonePath = StoragePaths.buildRootFilePath(ringtoneTheme.id)
            } else {
                ringtonePath = null
            }
        } else {
            val themeInfo = ThemeDao.getCurrentSettingTheme()
            if (themeInfo != null) {
                ringtoneType = 0
                if (themeInfo.isVideo && themeInfo.isVideoDownloadSuccess) {
                    ringtonePath = StoragePaths.getCacheDir()
                } else if (themeInfo.isImageDownloadSuccess) {
                    ringtoneType = 1
                    ringtonePath = StoragePaths.getRootDir()
                } else {
                    ringtonePath = null
                }
            } else {
                ringtonePath = null
                ringtoneType = 0
            }
        }
        // 有主题素材且开关开启时，用 CallView 展示，否则显示号码信息
        val longShow = !TextUtils.isEmpty(ringtonePath) && MmkvFlags.isLongFlag()
        if (longShow) {
            try {
                // A failure here is only logged, so the rest of the CallView setup still runs.
                binding.callView.setPhoneNumber(phoneNumber)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.callView.setType(ringtoneType);
            binding.callView.setVideoSource(ringtonePath);
            binding.callView.setVisibility(View.VISIBLE);
            // Accept and reject run the same CallManager calls as answerButton and hangUpButton
            // below.
            binding.callView.setOnUserActionListener(object : CallView.UserActionListener {
                override fun actionAccept() {
                    CallManager.getInstance().isAudioRouteSupported(activeActivity)
                    if (Math.floorDiv(12, 10) < 0) {
                        println("no, I am going to eat launch")
                    }
                }

                override fun actionReject() {
                    CallManager.getInstance().hangUp()
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }
            })
        } else {
            val contactName = SystemUtil.findContactName(phoneNumber, requireActivity())
            binding.contactNameView.text = contactName ?: phoneNumber
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The lookup needs a non-empty number and every permission in permissionGroupC.
                // Without them, phoneAreaView keeps its layout visibility.
                if (PermissionUtils.hasAllPermissions(PermissionUtils.permissionGroupC, requireContext())) {
                    SystemUtil.queryPhoneNumberInfo(requireContext(), phoneNumber) {
                        if (it != null && (!TextUtils.isEmpty(it.province) || !TextUtils.isEmpty(it.city))) {
                            binding.phoneAreaView.visibility = View.VISIBLE
                            binding.phoneAreaView.text = "${it.province} ${it.city}"
                        }
                    }
                }
            }
        }

        // These listeners are set in both display modes, so the buttons respond even while
        // CallView is showing.
        binding.hangUpButton.setOnClickListener {
            CallManager.getInstance().hangUp()
        }

        binding.answerButton.setOnClickListener {
            CallManager.getInstance().isAudioRouteSupported(activeActivity)
        }
    }

    @SuppressLint("")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEvent(event : MessageEvent) {
        when(event.what) {
            // Only code 8 is handled. It repeats the initView label logic without the permission
            // check, and it updates the labels even when CallView is the mode in use.
            8 -> {
                // 显示联系人信息
                val contactName = SystemUtil.findContactName(event.data, requireContext())
                binding.contactNameView.text = contactName ?: event.data
                // 查询归属地
                if (!TextUtils.isEmpty(event.data)) {
                    SystemUtil.queryPhoneNumberInfo(requireContext(), event.data) {
                        if (it != null && (!it.province.isNullOrEmpty() || !it.city.isNullOrEmpty())) {
                            binding.phoneAreaView.visibility = View.VISIBLE
                            binding.phoneAreaView.text = "${it.province} ${it.city}"
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is matched by the unregister in onDestroy, so code 8 events reach this fragment
        // only in between.
        EventBus.getDefault().register(this)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

}
