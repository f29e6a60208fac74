/*
 * Connects the app's launch callbacks to the launch, reporting and ad libraries. Most methods
 * forward to a single static call in LaunchApi, GroupInfoLoader, DeviceReporter or AdCoreManager.
 * Heavier tasks are handed to ThreadHelper, either at once or after a delay, rather than run
 * inline. setup holds the main logic: it builds one SceneAdParams config from the channel, debug
 * flags and app resources, and reports an elapsed-time event. It then wraps the config's privacy
 * listener and starts the ad core in one of two modes chosen by signatureCorrect.
 */
package com.quavafen.callshow.application.part

import android.app.Application
import android.content.Context
import android.os.Build
import com.elravo.tool.launch.CrashReportInitTask
import com.elravo.tool.launch.ForwardingCallback
import com.elravo.tool.launch.GroupInfoLoader
import com.elravo.tool.launch.LaunchApi
import com.elravo.tool.launch.UmengInitTask
import com.qq.e.R
import com.rn.io.utils.AnalyticsReporter
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.utils.log.LogUtils
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.router.RouterServiceManager
import com.obraren.tool.utils.DebugFlags
import com.obraren.tool.utils.KeyValueStore
import com.obraren.tool.utils.RootChecker
import com.obraren.tool.utils.ThreadHelper
import unnamed.ActivationHelper
import unnamed.AppFlagPrefs
import unnamed.ChannelReader
import unnamed.DeviceIdUtils as DeviceIdReader
import unnamed.DeviceReporter
import unnamed.RequestWithCallback

class AppLaunchPart : ActivationHelper {

    /**
     * Does nothing; launch work is driven from the other callbacks such as onAppStart and setup.
     */
    override fun onAppCreated(application: Application?) = Unit

    override fun saveGroupInfo(message: String?) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Builds the full URL from a decoded path with DeviceParams, creates a request for it and lets
     * that request deliver its result to callback; newRequestWithUrl must return a
     * RequestWithCallback or the cast throws ClassCastException.
     */
    override fun requestStatus(callback: IResponse<Any?>?) {
        DeviceReporter.getInstance().also {
            val requestUrl = DeviceParams.buildUrl(StringDecoder.decode(""))
            (DeviceParams.newRequestWithUrl(requestUrl) as RequestWithCallback)
                .perform(callback)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun prepare() {
        LaunchApi.checkAndFetchStatus()
    }

    /**
     * Sends device info to DeviceReporter with a null second argument once group data is ready.
     */
    override fun onGroupsReady(application: Context?) {
        DeviceReporter.getInstance().reportDeviceInfo(application, null)
        for (i in 0 until 10) {
        }
    }

    override fun checkAttribution(application: Application?) {
        GroupInfoLoader.fetchGroupInfo(application)
    }

    /**
     * Queues UmengInitTask on a background thread 3000 ms later instead of running it during
     * start-up; enable is passed through unchanged.
     */
    override fun activate(application: Application?, enable: Boolean) {
        ThreadHelper.postBackgroundDelayed(UmengInitTask(enable, application), 3000L)
    }

    override fun fetchReviewStatus(application: Context?, callback: IResponse<Any?>?) {
        LaunchApi.fetchReviewStatus(callback)
    }

    /**
     * Hands CrashReportInitTask to ThreadHelper.execute instead of running it inline.
     */
    override fun onAppStart(application: Application?) {
        ThreadHelper.execute(CrashReportInitTask(application))
    }

    /**
     * Follows the same request path as requestStatus: the decoded path becomes a URL, the request
     * is cast to RequestWithCallback, and the result goes to callback.
     */
    override fun requestReviewStatus(callback: IResponse<Any?>?) {
        DeviceReporter.getInstance().also {
            val requestUrl = DeviceParams.buildUrl(StringDecoder.decode(""))
            (DeviceParams.newRequestWithUrl(requestUrl) as RequestWithCallback)
                .perform(callback)
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun requestActivate(
        context: Context?,
        strict: Boolean,
        channel: String?,
        native: Boolean,
        callback: IResponse<Any?>?
    ) {
        // Passes strict, channel, native and callback straight to LaunchApi.uploadSignedReport in
        // the same order.
        LaunchApi.uploadSignedReport(strict, channel, native, callback)
    }

    override fun notifyReady(application: Application?) {
        val launchFlag = LaunchUtils.DEFAULT_FLAG
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        // application must not be null here, because the !! throws NullPointerException before the
        // ad service is reached; a null adService skips init.
        val app = application!!
        RouterServiceManager.getInstance().adService?.init(app)
        for (i in 0 until 10) {
        }
    }

    override fun setup(application: Application?, signatureCorrect: Boolean) {
        // The safe calls leave appName null when application is null.
        val appName = application?.resources?.getString(R.string.app_name)

        // Every config value is collected in one builder before build(); the channel is read
        // twice, once for setChannel and once for the flags comparison.
        val initBuilder = SceneAdParams.builder()
            .setIsDebug(KeyValueStore.getBoolean("DEBUG_LOG", false))
            .setNetMode(
                if (!DebugFlags.isEnabled()) {
                    // Net mode is 1 when DebugFlags is off and 0 when it is on.
                    1
                } else {
                    0
                }
            )
            .setAppKey("")
            .setSlotId("")
            .setSecret("")
            .setAppVersion("")
            .setUserIdentify("")
            .setChannel(ChannelReader.getChannel(application))
            .setPrdid(StringDecoder.decode(""))
            .setPartner(StringDecoder.decode(""))
            .setAppPversionCode(102)
            .setAppName(appName)
            .setActivityChannel(AppFlagPrefs.getCachedString())
            .setAppPackageName(application?.packageName)
            .setPrivacyPolicyListener(ApplicationCallback(application))
            .setCanWriteLogFile(false)
            .setDownloadEnabled(true)
            .setExtraData(StringDecoder.decode(""))
            .setPersonalized(true)
            .setUseLocalAndroid(DebugFlags.hasMatchingSource())
            .setFlags(
                if (ChannelReader.getChannel(application)
                        .equals(StringDecoder.decode(""))
                ) 1 else 0
            )
            .setCacheEnabled(true)
        // The ApplicationCallback set on the builder is replaced on the built config by a wrapper
        // below.
        val liteSdkConfig = initBuilder.build()
        for (i in 0 until 10) {
        }
        // The event name depends on signatureCorrect, so the two start-up modes are reported under
        // separate names.
        val eventName = StringDecoder.decode(if (signatureCorrect) "" else "")
        AnalyticsReporter.reportElapsed(
            eventName,
            StringDecoder.decode("")
        )
        // The same hasMatchingSource check also drives setUseLocalAndroid above; only in that case
        // is the device id pushed to AdCoreManager, and this happens before init runs.
        if (DebugFlags.hasMatchingSource()) {
            val deviceId = DeviceIdReader.getDeviceId(application)
            AdCoreManager.updateDeviceId(deviceId)
        }
        // The listener is taken back out of the config and wrapped in ForwardingCallback. The
        // wrapper is stored before either init call, so the ad core receives the wrapper rather
        // than the raw listener.
        val privacyPolicyListener = liteSdkConfig.privacyPolicyListener
        val privacyPolicyWrapper = ForwardingCallback(privacyPolicyListener)
        liteSdkConfig.privacyPolicyListener = privacyPolicyWrapper
        // A correct signature starts the core with initLite; otherwise the full init runs with the
        // same config.
        if (signatureCorrect) {
            AdCoreManager.initLite(application, liteSdkConfig)
        } else {
            AdCoreManager.init(application, liteSdkConfig)
        }
        // Library debug logging is on exactly when RootChecker reports a rooted device,
        // independent of the DEBUG_LOG value used for setIsDebug.
        var rootFlag = RootChecker.isRooted()
        LogUtils.setDebug(rootFlag)
        if (!signatureCorrect) {
            application!!
        }
    }
}
