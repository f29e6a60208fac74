/*
 * Gates the launch screen on stateLive, which becomes true once startup may move on.
 * checkAndRequestPermissions chooses the path: when the permission flow is enabled and the storage
 * request is not skipped, requestStoragePermission runs and each of its outcomes sets stateLive;
 * otherwise notifyReady sets it at once. requestNotificationPermissionIfNeeded asks through
 * HeytapPushManager only while a flag from PreferenceDelegate is true, and clears that flag after
 * asking. addWidget asks for the call widget only when ActivityUtils2.isAllowed() returns true.
 */
package com.quavafen.callshow.module.launch

import android.app.Application
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import callshow.common.util.StartupRecords
import callshow.common.util.NotificationPermissionUtil
import callshow.common.util.PermissionManger
import callshow.common.util.PreferenceDelegate
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.blankj.utilcode.util.RomUtils
import com.heytap.msp.push.HeytapPushManager
import com.rn.io.utils.AnalyticsReporter
import com.xm.widget.WidgetCall
import com.xm.widget.WidgetManager
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.live.Live
import unnamed.ActivityUtils2
import unnamed.EventTracker

class LaunchViewModel(application: Application) : AndroidViewModel(application){

    /**
     * Built on first access with one entry, plus one on API 26 and later, plus two more unless the
     * device is Huawei, Honor or Xiaomi with video ringtone support. For example, a Xiaomi phone
     * on API 30 where isSupported returns true ends up with two entries.
     */
    private val PHONE_PERMISSION: Lazy<ArrayList<String>> = lazy {

        val permissions = arrayListOf(StringDecoder.decode(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissions.add(StringDecoder.decode(""))
        }

        if (RomUtils.isHuawei() || "HONOR".equals(Build.BRAND,true) || RomUtils.isXiaomi()) {
            if (!VideoRingtoneHelper.isSupported(getApplication<Application>())) {
                permissions.addAll(arrayListOf(StringDecoder.decode(""), StringDecoder.decode("")))
            }
        } else {
            permissions.addAll(arrayListOf(StringDecoder.decode(""), StringDecoder.decode("")))
        }

        permissions
    }

    init {
        // The list built here is not kept
        if (RomUtils.isHuawei() || "HONOR".equals(Build.BRAND, true) || RomUtils.isXiaomi()) {
            if (VideoRingtoneHelper.isSupported(getApplication<Application>())) {
                arrayListOf(StringDecoder.decode(""))
            } else {
                arrayListOf(StringDecoder.decode(""))
            }
        } else {
            arrayListOf(StringDecoder.decode(""))
        }
    }


    /**
     * Only ever set to true in this class, by notifyReady or by any permission outcome.
     */
    val stateLive = Live<Boolean>()

    /** Asks once for the call-show widget on the home screen (the widgets are on when ads are allowed). */
    fun addWidget(widgetManager: WidgetManager) {
        if (ActivityUtils2.isAllowed()) {
            widgetManager.addWidget(getApplication(), WidgetCall::class.java, AddWidgetCallback)
        }
    }

    fun notifyReady() {
        stateLive.value = true
    }

    /**
     * Returns early when the storage request starts because its callbacks set stateLive later.
     */
    fun checkAndRequestPermissions(activity: FragmentActivity) {
        if (ActivityUtils2.isPermissionFlowEnabled()) {
            if (!ActivityUtils2.isStorageRequestSkipped()){
                requestStoragePermission(activity)
                return
            }
        }

        notifyReady()
    }

    private fun requestStoragePermission(activity: FragmentActivity) {
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

        // All three callbacks set stateLive to true, so startup continues whatever the user
        // chooses. Success stores and reports true, failure stores and reports false, and refusal
        // only stores false.
        PermissionManger.requestPermissions(activity,
            succAction = {
                StartupRecords.putBoolean(StringDecoder.decode(""), true)
                AnalyticsReporter.reportEvent(StringDecoder.decode(""), true)
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                stateLive.value = true
            },
            faildAction = {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

                StartupRecords.putBoolean(StringDecoder.decode(""), false)
                AnalyticsReporter.reportEvent(StringDecoder.decode(""), false)
                stateLive.value = true
            },
            permissionRefuseAction = {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                StartupRecords.putBoolean(StringDecoder.decode(""), false)
                stateLive.value = true
            })
    }

    fun requestNotificationPermissionIfNeeded() {
        if (ActivityUtils2.isPermissionFlowEnabled()) {
            if (NotificationPermissionUtil.canRequest() && shouldRequestNotification()) {
                EventTracker.track(StringDecoder.decode(""), label = StringDecoder.decode(""))
                HeytapPushManager.requestNotificationPermission()
                // Later calls skip the request while the stored flag stays false.
                notificationFlag = false
            }
           return
        }
    }

    /**
     * Defaults to true, so the first eligible call asks.
     */
    private var notificationFlag by PreferenceDelegate(StringDecoder.decode(""), true)

    private fun shouldRequestNotification(): Boolean {
        return notificationFlag
    }
}
