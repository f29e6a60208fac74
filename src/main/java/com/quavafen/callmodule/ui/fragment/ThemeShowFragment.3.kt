package com.quavafen.callmodule.ui.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import callshow.common.function.iap.VipStatus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.databinding.DialogGoAutopermissionBinding
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.adapter.ThemeDetailsAdapter
import com.quavafen.callmodule.ui.dialog.GoAutoPermissionDialog
import com.quavafen.callmodule.ui.dialog.LoadingDialog
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.vm.ThemeShowAdViewModel
import com.quavafen.callmodule.vm.ThemeShowViewModel
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.obraren.tool.core.bus.MessageBus as EventBus
import com.obraren.tool.utils.KeyValueStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    /***主题信息*/
    private val viewModel: ThemeShowViewModel by lazy {
        ViewModelProvider(this)[ThemeShowViewModel::class.java]
    }

    /***广告信息*/
    private val adViewModel: ThemeShowAdViewModel by lazy {
        ViewModelProvider(this)[ThemeShowAdViewModel::class.java]
    }

    private var isAuto = false

    /***是否加载插屏广告*/
    private var isLoadInterstitialAd = false

    private lateinit var loadingDialog: LoadingDialog

    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter

    private var firstEnter = false // 初次进入


    @Suppress("UNCHECKED_CAST")
    private fun initObserver() {
        viewModel.themeLiveData.observe(this) {
            viewModel.isLoading = false

            if (firstEnter && it.isNullOrEmpty()) {
                binding.emptyView.show()
                firstEnter = false
                return@observe
            }

            if (firstEnter && viewModel.themeList.isNullOrEmpty()) {
                firstEnter = false
                viewModel.themeList.addAll(it)
                themeDetailsAdapter.notifyItemRangeInserted(0, it.size)

                binding.recyclerView.scrollToPosition(viewModel.themeIndex)
                launch {
                }
            } else {
                viewModel.themeList.addAll(it)
                // Inserted range starts at the old end of the list
                themeDetailsAdapter.notifyItemRangeInserted(
                    viewModel.themeList.size - it.size,
                    it.size
                )
            }

        }

        viewModel.firstSetThemeLiveData.observe(this) {
            stopSetShowAnim()
        }
        viewModel.setThemeLiveData.observe(this) {
            onSetThemeChanged(this, it)
        }
        viewModel.setWechatShowLiveData.observe(this) {
            onSetWechatShowChanged(this, it)
        }
        viewModel.setWallpaperLiveData.observe(this) {
            onSetWallpaperChanged(this, it)
        }
        viewModel.setRingLiveData.observe(this) {
            onSetRingChanged(this, it)
        }

        viewModel.downloadLiveData.observe(this) {
            onDownloadChanged(this, it)
        }

        EventBus.observe(
            StringDecoder.decode(""),
            this
        ) {
            val autoPermissionDialog = GoAutoPermissionDialog(requireActivity())
            val dialogView: DialogGoAutopermissionBinding = autoPermissionDialog.showAndGetBinding()
            dialogView.btnGo.setOnClickListener {
                autoPermissionDialog.dismiss()
                RomPermissionHelper.getInstance()
                    .openFragmentPermission(this@ThemeShowFragment, 1555, false)
                val name = StringDecoder.decode("")
                val state = StringDecoder.decode(if (isAuto) "" else "")
                if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("process_name", name)
                        jsonObject.put("process_state", state)
                        SensorsDataAPI.sharedInstance().track("newuser_process", jsonObject)
                    } catch (e: Exception) {
                        "" + e.message
                    }
                }
            }
        }

        showVoiceTip()
        gotoShowSeeVideoGuide(
            if (!MmkvFlags.instance.isFlagSix) {
                1
            } else {
                2
            }
        )
    }

    private fun countAndShowInterstitialAd() {
        if (isLoadInterstitialAd) {
            return
        }
        isLoadInterstitialAd = true

        KeyValueStore.putInt(
            KEY_VIEW_WALLPAPER_COUNT,
            KeyValueStore.getInt(KEY_VIEW_WALLPAPER_COUNT, 0) + 1
        )

        launch {
            delay(500)
            isLoadInterstitialAd = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun gotoShowSeeVideoGuide(type: Int) {
        viewModel.prepareGuide()
        if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        if (type == 1 && MmkvFlags.instance.isFlagSix) {
            return
        }
        showGuide(type)
    }

    private fun handleAfterRequestPermission(isAllRequest: Boolean) {
        if (isAllRequest) {
            setCallShow()
        } else {
            adViewModel.showAd(requireActivity())
            stopSetShowAnim()
        }
    }

    private fun getActivityType(): String {
        return run {
            if (VipStatus.VipStatusChecker.isVip()) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        }
    }

    private fun handleArgs() {
        arguments?.let { args ->
            viewModel.setPageText(args.getString(StringDecoder.decode(""), ""))
            viewModel.setThemeIndex(args.getInt(StringDecoder.decode("")))
            viewModel.notifyCategoryChanged(args.getString(StringDecoder.decode(""), ""))
            viewModel.setThemeCategory(args.getString(StringDecoder.decode(""), StringDecoder.decode("")))
            viewModel.setSource(args.getString(StringDecoder.decode(""), ""))
            viewModel.setSortType(args.getInt(StringDecoder.decode("")))

            val randomThemes = arrayOf(StringDecoder.decode(""), StringDecoder.decode(""))
            if (randomThemes.contains(viewModel.themeCategory)) {
                viewModel.setPageIndex(
                args.getInt(StringDecoder.decode(""), 1)
                )
            }
            viewModel.setRefreshing(
                args.getBoolean(StringDecoder.decode(""), false)
            )
            viewModel.setImageTheme(
                args.getBoolean(StringDecoder.decode(""), false)
            )
            viewModel.setLastThemeId(
                args.getString(StringDecoder.decode(""), StringDecoder.decode(""))
            )
            viewModel.setDownloadPath(
                args.getString(StringDecoder.decode(""), "")
            )

        }
    }

    companion object {
        private val KEY_VIEW_WALLPAPER_COUNT = StringDecoder.decode("")
    }
}
