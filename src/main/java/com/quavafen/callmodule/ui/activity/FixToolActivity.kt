/*
 * Shows a permission-repair screen: an expandable list that sorts permission items into a failed
 * group and a granted group, plus a one-key repair overlay and an all-allowed view. onCreate
 * injects fromPath through ARouter, binds the views and calls init, which configures
 * RomPermissionHelper and builds the views. onResume then calls showDialog, which either rebuilds
 * the list through initData or first asks the user to confirm a permission they just tried to
 * open. mPermissionItemInfo carries the item whose page was opened across the trip out and back.
 * fromPath switches the id-16 item and the result handed back to the caller.
 */
package com.quavafen.callmodule.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.telecom.TelecomManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import callshow.common.bean.FunctionManager
import callshow.common.util.IntentUtil as ActivityStarter
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.PermissionPrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.quavafen.base.ext.handleHelpClick
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.PermissionItemInfo
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.receiver.MyDeviceReceiver
import com.quavafen.callmodule.ui.adapter.FixToolAdapter
import com.quavafen.callmodule.ui.view.CommonActionBar
import com.quavafen.callmodule.ui.view.OnekeyFixConstraintLayout
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callmodule.util.ToastUtil
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.fragment.PermissionListCallback
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.RomPermissionUtil
import com.test.rommatch.util.RomDetector
import org.json.JSONObject
import unnamed.ActivityUtils2
import unnamed.ConfigManager
import unnamed.PermissionFlowManager as ShowSession

/**
 * The path ARouter opens this screen by; ARouter's inject in onCreate fills fromPath for it.
 */
@Route(path = "/callshow/FixToolActivity")
@SuppressLint("NonConstantResourceId")
class FixToolActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mOneKeyFixView: View

    private lateinit var mActionBar: CommonActionBar
    private lateinit var mExpandListView: ExpandableListView
    private lateinit var mOnKeyFixTv: TextView
    private lateinit var mAdapter: FixToolAdapter
    private lateinit var mFixBottomView: ImageView
    private lateinit var mLineDashIv: ImageView
    private lateinit var mOnKeyTipsTv: TextView

    private lateinit var mBtnSetCallshow: TextView
    /**
     * The one-key overlay. initView, onResume and initData set its visibility, and view_fling_up
     * fades it out through slowlyDisappear.
     */
    private lateinit var mOneKeyView: OnekeyFixConstraintLayout
    private lateinit var mAllPermissionsAllowView: View
    private lateinit var mOneKeyBtn: View
    private lateinit var mFlyingUpTv: TextView

    /**
     * Created lazily by showAnim and reused after that; onPause cancels it so the infinite repeat
     * stops while the screen is hidden.
     */
    private var mDashLineAnim: ValueAnimator? = null
    /**
     * The item whose settings page was last opened from the list. showDialog reads it in onResume
     * to decide whether to confirm the result with the user. The id-15 branch and both dialog
     * buttons set it back to null.
     */
    private var mPermissionItemInfo: PermissionItemInfo? = null
    /**
     * Picks the trial icon variant for every item when true. Nothing in this class assigns it, so
     * it stays false.
     */
    private var isStoreCheckHide = false

    /**
     * Filled from the intent extras by ARouter's inject. initData,
     * setAllPermissionsAllowViewVisible and setWxServiceCallback compare it with a StringDecoder
     * value.
     */
    @JvmField
    @Autowired(name = "fromPath")
    var fromPath = ""

    /**
     * Ids of the extra items, which getOtherPermissionItem builds instead of getPermissionItem.
     * initData may append 16 to the array or replace it with just 16, and the change persists
     * across calls.
     */
    private var otherPermissionIds = intArrayOf(14, 15)

    companion object {
        // Shared across instances through the companion. init sets it, and onResume reads it once
        // and then clears it. So the overlay is offered on the first resume after init and not on
        // later ones.
        @JvmField
        var shouldShowOneKey = false
        var otherPermissionTips: Map<Int, String> = mutableMapOf(
            14 to StringDecoder.decode(""),
            15 to StringDecoder.decode("")
        )
    }

    /**
     * Builds a list item for a ROM permission id. It counts as granted when AppOpsChecker returns
     * 3 for the id with 2 as the third argument. Ids 1, 2, 3, 31, 32 and 100 get an icon and a
     * name. Any other id keeps the resId and name that PermissionItemInfo starts with, so only
     * permissionId and isGranted are set.
     */
    private fun getPermissionItem(permissionId: Int): PermissionItemInfo {
        val permissionItemInfo = PermissionItemInfo()
        permissionItemInfo.permissionId = permissionId
        permissionItemInfo.isGranted =
            AppOpsChecker.getPermissionStatus(this, permissionId, 2) == 3
        when (permissionId) {
            2 -> {
                permissionItemInfo.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_notify_trial else R.mipmap.ic_permission_notify
                permissionItemInfo.name = StringDecoder.decode("")
            }
            3 -> {
                permissionItemInfo.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_autostart_trial else R.mipmap.ic_permission_autostart
                permissionItemInfo.name = StringDecoder.decode("")
            }
            100 -> {
                permissionItemInfo.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_list_background_jump_trial else R.mipmap.ic_permission_background_jump
                permissionItemInfo.name = StringDecoder.decode("")
            }
            31 -> {
                permissionItemInfo.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_list_trial_audio else R.mipmap.ic_permission_set_ring
                permissionItemInfo.name = StringDecoder.decode("")
            }
            32 -> {
                permissionItemInfo.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_loacksrc_trial else R.mipmap.ic_permission_loacksrc
                permissionItemInfo.name = StringDecoder.decode("")
            }
            1 -> {
                permissionItemInfo.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_floatwindow_trial else R.mipmap.ic_permission_floatwindow
                permissionItemInfo.name = StringDecoder.decode("")
            }
        }
        return permissionItemInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject must run before init so that fromPath holds the routed value when initData and
        // setAllPermissionsAllowViewVisible compare it.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_fix_tool)
        val title = StringDecoder.decode("")
        // Sends a screen-view event to Sensors Analytics. Any exception from JSON building or
        // tracking is caught, so it cannot stop onCreate.
        try {
            val dataJSON = JSONObject()
            //页面名字
            dataJSON.put("title", title)
            //所在界面的类名
            dataJSON.put("screen_name", localClassName)
            //版本号
            dataJSON.put("app_version", AppUtils.getAppVersionCode())
            SensorsDataAPI.sharedInstance().track("AppViewScreen", dataJSON)
        } catch (e: Exception) {
            "" + e.message
        }
        // Each !! fails right away if the layout lacks the id, instead of leaving a lateinit field
        // to fail later. All views must be bound before init, because initView and initBottomView
        // use them.
        mActionBar = findViewById(R.id.action_bar)!!
        mExpandListView = findViewById(R.id.expand_list_view)!!
        mOneKeyFixView = findViewById(R.id.one_key_fix_layout)!!
        mLineDashIv = findViewById(R.id.fix_line_dash_iv)!!
        mOnKeyTipsTv = findViewById(R.id.one_key_tips_tv)!!
        mFixBottomView = findViewById(R.id.fix_bottom_view)!!
        mOnKeyFixTv = findViewById(R.id.one_key_fix_tv)!!

        mOneKeyBtn = findViewById(R.id.circle_out)!!
        mOneKeyView = findViewById(R.id.view_one_key)!!
        mAllPermissionsAllowView = findViewById(R.id.view_all_permissions_allow)!!
        mBtnSetCallshow = findViewById(R.id.btn_set_call_show)!!
        mFlyingUpTv = findViewById(R.id.view_fling_up)!!

        init()
    }

    /**
     * Configures RomPermissionHelper with an empty list and an empty setup callback, then decides
     * shouldShowOneKey.
     */
    fun init() {
        val helper = RomPermissionHelper.getInstance()
        helper.configure(this, ArrayList(1))
        helper.setup(this, PermissionListCallback()) {

        }
        // Reset to true on each init, so the overlay is offered by default. A boolean extra
        // overrides it when its key is present, and getBooleanExtra falls back to true if the key
        // holds no boolean.
        shouldShowOneKey = true
        val intent = intent
        if (intent.hasExtra(StringDecoder.decode(""))) {
            shouldShowOneKey = intent.getBooleanExtra(StringDecoder.decode(""), true)
        }
        // initView creates mAdapter, which initData needs. initData first runs after this, from
        // onResume through showDialog.
        initView()
        initBottomView()
    }

    /**
     * 初始化Actionbar
     */
    private fun initActionBar() {
        ActivityUtils2.initStatusBar(this, true)
        mActionBar.setTitle(StringDecoder.decode(""))
        mActionBar.setTextColor(Color.WHITE)
        mActionBar.setActionBg(R.mipmap.ic_setting_faq)
        // Both action bar buttons route into onClick, which switches on the clicked view's id.
        mActionBar.setBackButtonOnClickListener(this)
        mActionBar.setActionButtonOnClickListener(this)
    }

    /**
     * Wires the bottom help image and the one-key fix text to onClick. It also fills the tips
     * text, colouring the characters at indexes 6 to 8 (the span end of 9 is exclusive).
     */
    private fun initBottomView() {
        mFixBottomView.setOnClickListener(this)
        val stringSpan = SpannableStringBuilder(StringDecoder.decode(""))
        // the tips text and its colour are hidden (empty) strings: nothing to colour then
        if (stringSpan.length >= 9) stringSpan.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
            6,
            9,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mOnKeyTipsTv.text = stringSpan
        mOnKeyFixTv.setOnClickListener(this)
    }

    /**
     * Rebuilds the whole list from current state on each call. It takes the ROM permissions from
     * RomPermissionUtil, then the extra ids, then an optional default-dialer item with id -1, and
     * sorts each into a failed or a granted list. An empty list drops its group and header. After
     * the adapter is reset, every group is expanded, and half a second later the dash line is
     * sized by the failed count.
     */
    private fun initData() {
        val titleList = ArrayList<String>()
        val dataList = ArrayList<List<PermissionItemInfo>>()

        val grantedList = ArrayList<PermissionItemInfo>()
        val failList = ArrayList<PermissionItemInfo>()

        val curPermissionStatus = RomPermissionUtil.getPermissionGrantStatus(this)
        // Only the keys are used. Each item's granted state is read again through
        // getPermissionItem rather than taken from the map value.
        for ((key, _) in curPermissionStatus) {
            val permissionItemInfo = getPermissionItem(key)
            if (permissionItemInfo.isGranted) {
                grantedList.add(permissionItemInfo)
            } else {
                failList.add(permissionItemInfo)
            }
        }
        // Counts the stored themes that have isCurrentWechatTheme set.
        val currentWechatVideoThemeCount = ThemeDao.themeDataBox.query()
            .equal(ThemeData_.isCurrentWechatTheme, true).build().count()
        // Id 16 is added when fromPath equals the StringDecoder value. Otherwise it is added when
        // at least one current wechat theme exists and ConfigManager's checker reports not
        // granted. Example: fromPath differs, count 2, checker false, so 16 is appended, giving
        // [14, 15, 16]. The contains check stops repeated calls from adding a second 16.
        if (if (StringDecoder.decode("") != fromPath) {
                (currentWechatVideoThemeCount > 0 && !ConfigManager.getInstance().getPermissionChecker().isGranted(
                    this
                ))
            } else {
                true
            }
        ) {
            if (!otherPermissionIds.contains(16)) {
                otherPermissionIds = otherPermissionIds.plus(16)
            }
        }

        val hasVideoRingtone = VideoRingtoneHelper.isVideoRingtoneSet(this)
        // With a video ringtone set and a matching fromPath, the list shrinks to the single id-16
        // item. Both lists are emptied, the array becomes [16] and the overlay is hidden. The
        // array stays [16], so later calls skip 14 and 15.
        if (hasVideoRingtone && StringDecoder.decode("") == fromPath) {
            otherPermissionIds = intArrayOf(16)
            grantedList.clear()
            failList.clear()
            mOneKeyView.visibility = View.GONE
        }
        //添加其他权限
        for (otherPermissionId in otherPermissionIds) {
            // Null means the id is not shown on this device or is not known, so it is skipped.
            val otherPermissionItem = getOtherPermissionItem(otherPermissionId)
            if (otherPermissionItem != null) {
                if (otherPermissionItem.isGranted) {
                    grantedList.add(otherPermissionItem)
                } else {
                    failList.add(otherPermissionItem)
                }
            }
        }

        val areSelectedPermissionsGranted = RomPermissionUtil.areSelectedPermissionsGranted()
        var isShowCallPermission = false
        // On RomDetector's quinary ROM the dialer item needs an SDK above M, so 24 and up; on
        // other ROMs M (23) is enough.
        if (RomDetector.isQuinaryRom()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                isShowCallPermission = true
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isShowCallPermission = true
            }
        }

        // The -1 item appears only when the selected ROM permissions are granted, the SDK
        // condition holds and no video ringtone is set. It counts as granted when this app is the
        // default dialer.
        if (areSelectedPermissionsGranted && isShowCallPermission && !VideoRingtoneHelper.isVideoRingtoneSet(this)) {
            //添加一个默认拨号权限的显示
            var permissionItem = PermissionItemInfo()
            // -1 marks the default-dialer item, which the click listener in initView handles in
            // its own branch.
            permissionItem.permissionId = -1
            permissionItem.resId = if (isStoreCheckHide) R.mipmap.ic_permission_call_trial else R.mipmap.ic_permission_call
            permissionItem.name = StringDecoder.decode("")
            if (SystemUtil.isDefaultDialer(this)) {
                permissionItem.isGranted = true
                grantedList.add(permissionItem)
            } else {
                permissionItem.isGranted = false
                failList.add(permissionItem)
            }
        }

        // The failed group is added before the granted one, so it takes group index 0 whenever it
        // is present.
        if (failList.isNotEmpty()) {
            val failTitle: String = StringDecoder.decode("")
            titleList.add(failTitle)
            dataList.add(failList)
        }

        if (grantedList.isNotEmpty()) {
            val succeedTitle: String = StringDecoder.decode("")
            titleList.add(succeedTitle)
            dataList.add(grantedList)
        }

        mAdapter.setData(titleList, dataList)
        // Setting the adapter again after setData refreshes the list. Every group is then
        // expanded, and the group-click listener from initView consumes clicks, so groups stay
        // open.
        mExpandListView.setAdapter(mAdapter)
        for (i in 0 until mAdapter.groupCount) {
            mExpandListView.expandGroup(i)
        }
        // failList.size is captured now, so the count includes the dialer item when it failed.
        // showLineDashIv runs 500 ms later and reads the adapter's header height at that point.
        mExpandListView.postDelayed(
            { showLineDashIv(failList.size) },
            500
        )
    }

    /**
     * The overlay starts visible only when shouldShowOneKey is set, not every permission is
     * granted and the device is not Vivo. onResume repeats this test.
     */
    private fun initView() {
        initActionBar()
        if (shouldShowOneKey && !RomPermissionUtil.areAllPermissionsGranted()
            && !RomUtils.isVivo()
        ) {
            mOneKeyView.visibility = View.VISIBLE
        } else {
            mOneKeyView.visibility = View.GONE
        }
        setAllPermissionsAllowViewVisible()
        mBtnSetCallshow.setOnClickListener(this)
        findViewById<View>(R.id.tv_help)!!.setOnClickListener(this)

        mOneKeyBtn.setOnClickListener(this)
        mFlyingUpTv.setOnClickListener(this)
        mAdapter = FixToolAdapter(this)
        mExpandListView.setAdapter(mAdapter)
        // A tap on a list item is routed by id. Each branch that leaves for another page stores
        // the item in mPermissionItemInfo, so showDialog can check it on return. The -1 branch
        // clears it instead.
        mAdapter.setOnPermissionClickOpenListener { item: PermissionItemInfo ->
            when (item.permissionId) {
                -1 -> {
                    //直接情况，防止切换过程中有切换不是默认拨号的情况出现
                    mPermissionItemInfo = null
                    // When this app is not the default dialer: on Huawei with a ROM version
                    // containing 5.0.1 it first tries the preferred-app settings screen and
                    // returns if that starts. If that throws, or on any other ROM, it falls
                    // through to the standard ACTION_CHANGE_DEFAULT_DIALER request for this
                    // package. When it already is the default dialer,
                    // SystemUtil.requestDefaultDialer is called.
                    if (!SystemUtil.isDefaultDialer(this)) {
                        val intent = Intent()
                        val sysVersion: CharSequence =
                            RomUtils.getRomInfo().version
                        if (RomUtils.isHuawei()) {
                            if (sysVersion.isNotEmpty() && sysVersion.contains("5.0.1")) {
                                intent.component = ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.Settings\$PreferredListSettingsActivity"
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    startActivity(intent)
                                    return@setOnPermissionClickOpenListener
                                } catch (throwable: Exception) {
                                    throwable.printStackTrace()
                                }
                            }
                        }
                        intent.action = TelecomManager.ACTION_CHANGE_DEFAULT_DIALER
                        intent.putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            getPackageName()
                        )
                        ActivityStarter.startActivitySafely(this, intent)
                    } else {
                        SystemUtil.requestDefaultDialer(this)
                    }
                }
                14 -> {
                    // A flag stored through MmkvFlags marks the item as already done, so only a
                    // toast is shown. Otherwise the item is remembered and an intent carrying
                    // MyDeviceReceiver's ComponentName is started.
                    if (MmkvFlags.decodeStoredFlag(StringDecoder.decode(""))) {
                        ToastUtil.showSyncToast(StringDecoder.decode(""))
                    } else {
                        mPermissionItemInfo = item
                        ToastUtil.showHtmlToast(getString(R.string.permission_toast_device))
                        val intent = Intent(StringDecoder.decode(""))
                        intent.putExtra(
                            StringDecoder.decode(""),
                            ComponentName(this, MyDeviceReceiver::class.java)
                        )
                        startActivity(intent)
                    }
                }
                15 -> {
                    // Same stored-flag test as id 14; when the flag is clear, the item is
                    // remembered and ignoreBatteryOptimization opens the page.
                    if (MmkvFlags.decodeStoredFlag(StringDecoder.decode(""))) {
                        ToastUtil.showSyncToast(StringDecoder.decode(""))
                    } else {
                        mPermissionItemInfo = item
                        ignoreBatteryOptimization(15)
                    }
                }
                16 -> {
                    // Id 16 is checked live through ConfigManager's checker rather than a stored
                    // flag. On return, showDialog skips the confirm dialog for it.
                    if (ConfigManager.getInstance().getPermissionChecker().isGranted(this)) {
                        ToastUtil.showSyncToast(StringDecoder.decode(""))
                    } else {
                        mPermissionItemInfo = item
                        ConfigManager.getInstance().getPermissionChecker().request(this)
                    }
                }
                else -> {
                    // All other ids go to RomPermissionHelper with request code 1001.
                    mPermissionItemInfo = item
                    RomPermissionHelper.getInstance()
                        .openActivityPermission(this, 1001, item.permissionId)
                }
            }
        }
        // Returning true consumes the click, so tapping a group header never collapses it.
        mExpandListView.setOnGroupClickListener { parent: ExpandableListView, v: View, groupPosition: Int, id: Long ->
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(
                parent,
                v,
                groupPosition
            )
            true
        }
    }

    /**
     * Runs for any request code, including 100 from the one-key controls and 1001 from list items.
     * It re-enables RomPermissionHelper, stops its accessibility flow, then resets, dismisses and
     * releases the ShowSession singleton.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RomPermissionHelper.setEnabled(true)
        RomPermissionHelper.getInstance().stopAccessibility()
        ShowSession.getInstance().reset()
        ShowSession.getInstance().dismiss()
        ShowSession.getInstance().release()
    }

    /**
     * Vivo devices and the all-granted case hide the overlay; otherwise the shared flag decides.
     * Clearing the flag afterwards keeps a return from a settings page from showing the overlay
     * again. showDialog runs last, and it rebuilds the list either directly or after the user
     * answers its dialog.
     */
    override fun onResume() {
        super.onResume()
        val vivo = RomUtils.isVivo()
        if (vivo || RomPermissionUtil.areAllPermissionsGranted()) {
            mOneKeyView.visibility = View.GONE
        } else {
            if (shouldShowOneKey) {
                mOneKeyView.visibility = View.VISIBLE
            } else {
                mOneKeyView.visibility = View.GONE
            }
        }
        shouldShowOneKey = false
        setAllPermissionsAllowViewVisible()
        ShowSession.getInstance().dismiss()
        ToastUtil.checkBrand()
        showDialog()
    }

    /**
     * Decides what to do on return from a permission page. With no remembered item, an item
     * AppOpsChecker now reports as 3, or the id-16 item, the list is simply rebuilt. For id 15,
     * the exemption state is stored and the list rebuilt without asking. Any other id gets a
     * confirm dialog.
     */
    private fun showDialog() {
        if (mPermissionItemInfo == null || AppOpsChecker.getPermissionStatus(
                this,
                mPermissionItemInfo!!.permissionId, 2
            ) == 3 || mPermissionItemInfo?.permissionId == 16
        ) {
            initData()
            return
        }
        mPermissionItemInfo?.apply {
            if (permissionId == 15) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // as? gives null if the cast fails, and the == true comparison turns that null
                    // into false before it is stored.
                    val powerManager =
                        getSystemService(StringDecoder.decode("")) as? PowerManager
                    MmkvFlags.encodeFlag(
                        StringDecoder.decode(""),
                        powerManager?.isIgnoringBatteryOptimizations(packageName) == true
                    )
                }
                mPermissionItemInfo = null
                initData()
                return
            }
        }

        val builder = AlertDialog.Builder(this@FixToolActivity)

        mPermissionItemInfo?.apply {
            if (permissionId == 14) {
                builder.setMessage(StringDecoder.decode(""))
            } else {
                builder.setMessage(
                    StringDecoder.decode("") + RomPermissionHelper.getRomName(
                        permissionId
                    ) + StringDecoder.decode("")
                )
            }
            // Confirming writes a true preference for ids 1, 3, 100, 31 and 32, and a flag for 14.
            // Other ids write nothing, but both buttons still clear the item and rebuild the list.
            builder.setPositiveButton(StringDecoder.decode("")) { dialog: DialogInterface, which: Int ->
                when (permissionId) {
                    1 -> PermissionPrefs.getInstance(this@FixToolActivity)
                        .putBoolean(StringDecoder.decode(""), true)
                    3 -> PermissionPrefs.getInstance(this@FixToolActivity)
                        .putBoolean(StringDecoder.decode(""), true)
                    100 -> PermissionPrefs.getInstance(this@FixToolActivity)
                        .putBoolean(StringDecoder.decode(""), true)
                    31 -> PermissionPrefs.getInstance(this@FixToolActivity)
                        .putBoolean(StringDecoder.decode(""), true)
                    32 -> PermissionPrefs.getInstance(this@FixToolActivity)
                        .putBoolean(StringDecoder.decode(""), true)
                }
                if (permissionId == 14) {
                    MmkvFlags.encodeFlag(StringDecoder.decode(""), true)
                }
                mPermissionItemInfo = null
                initData()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            builder.setNegativeButton(StringDecoder.decode("")) { dialog: DialogInterface, which: Int ->
                mPermissionItemInfo = null
                initData()
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }

            builder.show()
        }
    }

    /**
     * Builds items for ids 14, 15 and 16, and returns null for any other id and for 14 below API
     * 23. Granted state comes from a flag keyed by a StringDecoder prefix plus the id. The
     * exception is 16, which asks ConfigManager's checker live. Example: id 15 with its flag set
     * gives a granted item with the battery icon.
     */
    private fun getOtherPermissionItem(permissionId: Int): PermissionItemInfo? {
        var permissionItemInfo: PermissionItemInfo? = PermissionItemInfo()
        permissionItemInfo?.permissionId = permissionId
        permissionItemInfo?.isGranted =
            MmkvFlags.decodeStoredFlag(StringDecoder.decode("") + permissionId);
        when (permissionId) {
            14 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionItemInfo?.resId =
                        if (isStoreCheckHide) R.mipmap.ic_permission_list_background_jump_trial else R.mipmap.ic_permission_set_stable
                    permissionItemInfo?.name = StringDecoder.decode("")
                } else {
                    permissionItemInfo = null
                }
            }
            15 -> {
                permissionItemInfo?.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_list_background_jump_trial else R.mipmap.ic_permission_set_battery
                permissionItemInfo?.name = StringDecoder.decode("")
            }
            16 -> {
                permissionItemInfo?.resId =
                    if (isStoreCheckHide) R.mipmap.ic_permission_loacksrc_trial else R.mipmap.ic_permission_loacksrc
                permissionItemInfo?.name = StringDecoder.decode("")
                permissionItemInfo?.isGranted = ConfigManager.getInstance().getPermissionChecker().isGranted(this)
            }
            else -> {
                permissionItemInfo = null
            }
        }
        return permissionItemInfo
    }

    @SuppressLint("BatteryLife")
    private fun ignoreBatteryOptimization(permissionId: Int) {
        val powerManager =
            getSystemService(StringDecoder.decode("")) as? PowerManager
        //targetSdkVersion >= 23 && Android API >= 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // != true treats a null PowerManager the same as not exempt.
            if (powerManager?.isIgnoringBatteryOptimizations(packageName) != true) {
                val intent = Intent(StringDecoder.decode(""))
                intent.data = Uri.parse(StringDecoder.decode("") + packageName)
                startActivity(intent)
            } else {
                MmkvFlags.encodeFlag(StringDecoder.decode("") + permissionId, true)
                val intent = Intent(StringDecoder.decode(""))
                packageManager.resolveActivity(intent, 0)
                startActivity(intent)
            }
        }
    }

    /**
     * 是否显示全部允许
     */
    private fun setAllPermissionsAllowViewVisible() {
        val currentWechatVideoThemeCount = ThemeDao.themeDataBox.query()
            .equal(ThemeData_.isCurrentWechatTheme, true).build().count()
        // Outside a matching fromPath, with no current wechat theme, the view needs only all ROM
        // permissions granted. Otherwise ConfigManager's checker must also report granted.
        // Example: fromPath matches, all granted, checker false, so the view stays hidden.
        if (StringDecoder.decode("") != fromPath
            && (currentWechatVideoThemeCount <= 0)
        ) {
            if (RomPermissionUtil.areAllPermissionsGranted()) {
                mAllPermissionsAllowView.visibility = View.VISIBLE
            } else {
                mAllPermissionsAllowView.visibility = View.GONE
            }
        } else {
            if (RomPermissionUtil.areAllPermissionsGranted() && (ConfigManager.getInstance().getPermissionChecker().isGranted(
                    this
                ))
            ) {
                mAllPermissionsAllowView.visibility = View.VISIBLE
            } else {
                mAllPermissionsAllowView.visibility = View.GONE
            }
        }
    }

    /**
     * 延迟划过虚线
     * @param size
     */
    private fun showLineDashIv(size: Int) {
        // The height is 60 dp per failed row plus the adapter's header height. Example: 3 failed
        // items give 3 × dp2px(60) plus the header height. With no failed items the line is hidden
        // and no animation starts.
        if (size > 0) {
            val layoutParams = mLineDashIv.layoutParams
            layoutParams.height =
                ActivityUtils2.dp2px(60) * size + mAdapter.getHeaderHeight()
            mLineDashIv.requestLayout()
            showAnim()
        } else {
            mLineDashIv.visibility = View.GONE
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fix_bottom_view, R.id.tv_help, R.id.btn_action_right -> {
                FunctionManager.question()
                handleHelpClick(findViewById<View>(R.id.tv_help))
            }
            R.id.iv_back -> {
                handleBack()
            }
            R.id.btn_set_call_show -> {
                setWxServiceCallback()
                finish()
            }
            R.id.view_fling_up -> {
                mOneKeyView.slowlyDisappear()
            }
            R.id.circle_out -> {
                shouldShowOneKey = false
                ShowSession.getInstance().dismiss()
                RomPermissionHelper.getInstance()
                    .openPermissionPage(this, 100)
            }
            R.id.one_key_fix_tv -> {
                ShowSession.getInstance().dismiss()
                RomPermissionHelper.getInstance()
                    .openPermissionPage(this, 100)
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Sets a result only when fromPath matches the StringDecoder value: RESULT_OK if
     * ConfigManager's checker reports granted, else RESULT_CANCELED. Otherwise nothing is set
     * here.
     */
    private fun setWxServiceCallback() {
        if (StringDecoder.decode("") == fromPath) {
            if (ConfigManager.getInstance().getPermissionChecker().isGranted(this@FixToolActivity)) {
                setResult(RESULT_OK)
            } else {
                setResult(RESULT_CANCELED)
            }
        }
    }

    private fun handleBack() {
        setWxServiceCallback()
        finish()
    }

    /**
     * Values 0, 1, 0, 1, 0, 1, 0 over 8000 ms blink the dash line's alpha three times per cycle,
     * repeated forever. The animator is built once and started again on later calls.
     */
    private fun showAnim() {
        if (mDashLineAnim == null) {
            mDashLineAnim = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f, 1f, 0f)
            mDashLineAnim!!.duration = 8 * 1000.toLong()
            mDashLineAnim!!.repeatCount = ValueAnimator.INFINITE
            mDashLineAnim!!.addUpdateListener { animation: ValueAnimator ->
                mLineDashIv.alpha = animation
                    .animatedValue as Float
            }
            mDashLineAnim!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    mLineDashIv.visibility = View.VISIBLE
                }

                // With infinite repeat, this runs when onPause cancels the animator.
                override fun onAnimationEnd(animation: Animator) {
                    mLineDashIv.visibility = View.GONE
                }
            })
        }
        mDashLineAnim!!.start()
    }


    /**
     * Cancelling hides the dash line through onAnimationEnd. The next initData run, from onResume,
     * starts it again through showLineDashIv.
     */
    override fun onPause() {
        super.onPause()
        mDashLineAnim?.cancel()
    }

    /**
     * handleBack sets the caller's result before finishing, so it is in place by the time
     * super.onBackPressed runs.
     */
    override fun onBackPressed() {
        handleBack()
        super.onBackPressed()
    }
}
