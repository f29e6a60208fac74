/*
 * Starts Bugly crash reporting when run: it logs an analytics timing event, then builds a user
 * strategy with the install channel and Build.MODEL, and passes it to initCrashReport with the ad
 * provider's user id and the debug flag.
 */
package com.elravo.tool.launch

import android.app.Application
import android.os.Build
import com.rn.io.utils.AnalyticsReporter
import com.quavafen.callshow.StringDecoder
import com.tencent.bugly.crashreport.CrashReport
import com.obraren.tool.router.RouterServiceManager
import com.obraren.tool.utils.DebugFlags
import com.obraren.tool.utils.DeviceInfoUtils
import unnamed.ChannelReader

/**
 * Bugly崩溃上报初始化任务
 *
 * 配置渠道、机型等信息，启用/关闭调试模式
 */
class CrashReportInitTask(private val application: Application?) : Runnable {

    override fun run() {
        val application = application
        AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""))

        val strategy = CrashReport.UserStrategy(application)
        strategy.appChannel = ChannelReader.getChannel(application)
        DeviceInfoUtils.getDeviceModel()
        strategy.deviceModel = Build.MODEL
        // The !! throws NullPointerException if the router has no ad info provider, so this task
        // can only run after that provider is registered.
        CrashReport.initCrashReport(application, RouterServiceManager.getInstance().adInfoProvider!!.userId, DebugFlags.isEnabled(), strategy)
    }
}
