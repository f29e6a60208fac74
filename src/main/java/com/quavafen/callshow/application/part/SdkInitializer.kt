/*
 * Starts one of several SDK parts, chosen by the SdkType passed to initSdk, so the caller invokes
 * it once for each type it needs. The Noya type builds a BucketConfig from decoded keys, an app
 * icon, a list of activity classes and a main-process flag, then hands it to AppContextProvider.
 * Scene registers a new AppLaunchPart with LaunchManager, and Wake passes the application to
 * WakeHelper. Alive does nothing.
 */
package com.quavafen.callshow.application.part

import android.app.Application
import com.drearyandroid.server.ctsbiogr.R
import com.quavafen.callmodule.ui.activity.CallActivity
import com.quavafen.callmodule.ui.activity.CallEndedActivity
import com.quavafen.callmodule.ui.activity.FixToolActivity
import com.quavafen.callmodule.ui.activity.MineLikeActivity
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.bean.SdkType
import com.quavafen.callshow.main.MainActivity
import com.quavafen.callshow.module.launch.LaunchActivity
import com.obraren.tool.bucket.AppContextProvider
import com.obraren.tool.bucket.BucketConfig
import com.obraren.tool.utils.KeyValueStore
import com.obraren.tool.utils.RootChecker
import unnamed.ChannelReader2
import unnamed.LaunchManager

object SdkInitializer {

    /**
     * Used in two places: it is compared with the channel read in buildBucketConfig, and it is
     * passed to the builder as the main-process name.
     */
    @JvmField
    val mainProcessName = StringDecoder.decode("")

    private fun buildBucketConfig(application: Application): BucketConfig {
        val builder = BucketConfig.Builder()
        builder.setProductKey(StringDecoder.decode(""))
        // Logging follows a stored DEBUG_LOG flag, which is off when it has never been set.
        builder.setLogEnabled(KeyValueStore.getBoolean("DEBUG_LOG", false))
        builder.setChannelName(StringDecoder.decode(""))
        builder.setChannelId(StringDecoder.decode(""))
        builder.setCenterKey(StringDecoder.decode(""))
        builder.setMiniProgramId(StringDecoder.decode(""))
        builder.setPushAppId(StringDecoder.decode(""))
        builder.setPushAppKey(StringDecoder.decode(""))
        builder.setAttributionKey(StringDecoder.decode(""))
        builder.setNotificationIcon(R.mipmap.ni)
        builder.setStatLoginKey(StringDecoder.decode(""))
        builder.setReservedKey(StringDecoder.decode(""))
        builder.setBackupReservedKey(StringDecoder.decode(""))
        builder.setEncryptKey(StringDecoder.decode(""))
        builder.setWechatAppId(StringDecoder.decode(""))
        builder.setHuaweiMainClass(StringDecoder.decode(""))
        builder.setActivityClasses(listOf(MainActivity::class.java, ThemeDetailAct::class.java, LaunchActivity::class.java, FixToolActivity::class.java, MineLikeActivity::class.java, CallEndedActivity::class.java, CallActivity::class.java))
        builder.setWebViewMode(1)
        // isMainProcess is true only when the channel string equals mainProcessName exactly; any
        // other channel gives false.
        val channel = ChannelReader2.getChannel(application)
        val isMainProcess = channel == mainProcessName
        builder.setMainProcess(isMainProcess)
        builder.setWakeActivity(LaunchActivity::class.java)
        builder.setCloudControlEnabled(true)
        builder.setMainProcessName(mainProcessName)
        return builder.build()
    }

    /**
     * The if-else chain runs at most one branch per call, and a type that matches none of them
     * does nothing.
     */
    fun initSdk(application: Application, type: SdkType) {
        if (type == SdkType.Alive) {
        } else if (type == SdkType.Noya) {
            AppContextProvider.setup(application, buildBucketConfig(application))
            RootChecker.setRooted(true)
        } else if (type == SdkType.Scene) {
            // Each Scene call creates a fresh AppLaunchPart instance.
            LaunchManager.init(application, AppLaunchPart())
        } else if (type == SdkType.Wake) {
            WakeHelper.initIfMainProcess(application)
        }
    }
}
