/*
 * Shows the user a list of the currently selected ROM permissions and lets them open the ones
 * still missing. The list is loaded when the dialog is constructed, narrowed through AppOpsChecker
 * in init, and bound to a PermissionListAdapter. The repair button hands the list to a
 * PermissionOperatingUtil, which onResume creates once with that adapter. That helper re-checks
 * and refreshes the list each time the dialog resumes. When everything is open, the stored
 * runnable runs and the dialog dismisses itself; every dismissal posts EventBus event 1 and
 * records a tracking event.
 */
package com.quavafen.callmodule.ui.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.R
import com.test.rommatch.adapters.PermissionListAdapter
import com.test.rommatch.dialog.PermissionRetainDialog
import com.test.rommatch.entity.AutoPermission
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.RomPermissionUtil
import com.xm.ark.base.common.EventBusUtil
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActivityUtils2
import unnamed.AppFlagPrefs
import unnamed.PermissionOperatingUtil

class PermissionTipsDialog : BaseDialog {

    /**
     * Reassigned in init with the filtered list, so later clicks and resumes work on the filtered
     * set rather than the full selection.
     */
    private var permissionList: ArrayList<AutoPermission>
    private var mAdapter: PermissionListAdapter? = null
    /**
     * Null until the first onResume, so a repair click before then neither opens permissions nor
     * calls onAllPermissionsOpen.
     */
    private var mPermissionOperatingUtil: PermissionOperatingUtil? = null
    /**
     * Supplied through setRunnable and run once all permissions are open, just before the dialog
     * dismisses.
     */
    private var runnable: Runnable? = null
    private var mCurrentPermission: AutoPermission? = null
    private var dialog: AlertDialog? = null

    constructor() {
        permissionList = RomPermissionUtil.getSelectedPermissions()
    }

    companion object {

        /**
         * Evaluates to 0 whichever way the comparison goes.
         */
        val RETAIN_CLOSE_COUNT: Int = if (TextUtils.equals(StringDecoder.decode(""),
                        AppFlagPrefs.getCachedString()))
            0
        else
            0

        /**
         * Shows a PermissionRetainDialog instead of this dialog, passing the runnable to it, and
         * then sends a tracking event whose properties include the numeric value 15.
         */
        fun show(activity: FragmentActivity?, runnable: Runnable?) {
            PermissionRetainDialog.show(activity, runnable)
            val context = StringDecoder.decode("")
            val properties = JSONObject()
            try {
                properties.put(StringDecoder.decode(""), context)
                properties.put(StringDecoder.decode(""), 15)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            ActivityUtils2.trackEvent(StringDecoder.decode(""), properties)
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch")
            }
        }

    }

    constructor(context: FragmentActivity?) : super(context) {
        permissionList = RomPermissionUtil.getSelectedPermissions()
    }

    override fun init(rootView: View?) {
        if (rootView == null) {
            return
        }
        setBackgroundColor(Color.TRANSPARENT)

        // Registers the close button with the base dialog's click routing, so taps arrive in
        // onClick(Int) as the view id.
        setOnClickListener(R.id.dialog_permissiontps_close)
        //权限设置项
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.dialog_permissiontps_top_list)!!
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.isAutoMeasureEnabled = true
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        // Runs after construction, so the adapter only ever sees the filtered list.
        permissionList = AppOpsChecker.filterPermissions(permissionList)
        mAdapter = PermissionListAdapter(permissionList, false)
        recyclerView.adapter = mAdapter
        setOnClickListener(R.id.dialog_permissiontps_repair)
    }

    override fun onClick(view: Int) {
        // Pressing close posts event 1 from dismiss() first and then event 20 here, so listeners
        // receive the two events in that order.
        if (view == R.id.dialog_permissiontps_close) {
            dismiss()
            EventBusUtil.setEvent(20)
        }
        if (view == R.id.dialog_permissiontps_repair) {
            trackCSAppDialogClick(StringDecoder.decode(""))
            // A false result goes straight to onAllPermissionsOpen, while a true result waits for
            // the helper's own callback. A null helper makes the comparison false on both counts,
            // so nothing happens.
            if (mPermissionOperatingUtil?.openPermissions(permissionList) == false) {
                onAllPermissionsOpen()
            }
        }
        for (i in 0 until 10) {
        }
    }


    override fun getLayoutId(): Int {
        val layoutId = R.layout.dialog_permissiontps
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
        return layoutId
    }

    override fun dismiss() {
        EventBusUtil.setEvent(1)
        trackCSAppDialogClick(StringDecoder.decode(""))
        super.dismiss()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    private fun trackCSAppDialogClick(title: String) {
        ActivityUtils2.trackDialogEvent(StringDecoder.decode(""), 2, title)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    private fun onAllPermissionsOpen() {
        runnable?.run()
        dismiss()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Runs each time the dialog resumes, for example on return from a settings screen, so the
     * permission states are checked again every time.
     */
    override fun onResume() {
        RomPermissionHelper.setEnabled(true)
        if (mPermissionOperatingUtil == null) {
            // Created lazily because it needs mAdapter, which init has already built by this
            // point. The trailing lambda is the completion callback that finishes the dialog.
            mPermissionOperatingUtil = PermissionOperatingUtil(mAdapter, this) {
                onAllPermissionsOpen()
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc")
                }
            }
        }
        // Fixes the width at 305dp; -2 is the Android wrap-content value, so the height fits the
        // content.
        setSize(SizeUtils.dp2px(305f), -2)
        mPermissionOperatingUtil?.apply {
            checkPermissions(permissionList) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java")
                }
            }
        }
        // Refreshes right after checking, so the adapter rows reflect the states that were just
        // read.
        mPermissionOperatingUtil?.refresh(permissionList)
        super.onResume()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (i in 0 until 10) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken")
        }
    }

    /**
     * Store the callback before the permissions can all be opened, or the completion path finds it
     * null and only dismisses.
     */
    fun setRunnable(runnable: Runnable?) {
        this.runnable = runnable
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }
}
