/*
 * Runs Umeng setup in one of two modes chosen at construction, after first logging an analytics
 * timing event. Pre-init passes the ad provider's appId and the install channel, then sets logging
 * from the debug flag. Full init sets logging first, then calls init as a phone device with the
 * provider's channelId. It then turns on auth for user-info requests in the share config and
 * registers the WeChat app id, the app secret and a file provider authority.
 */
package com.elravo.tool.launch

import android.app.Application
import com.rn.io.utils.AnalyticsReporter
import com.quavafen.callshow.StringDecoder
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.obraren.tool.router.RouterServiceManager
import com.obraren.tool.utils.DebugFlags
import unnamed.ChannelReader

/**
 * 友盟初始化任务（支持预初始化与完整初始化）
 *
 * 预初始化仅传入AppKey与渠道，完整初始化额外配置分享SDK参数
 */
class UmengInitTask(
    private val preInit: Boolean,
    private val application: Application?
) : Runnable {

    override fun run() {
        val preInit = preInit
        val application = application
        AnalyticsReporter.reportElapsed(
            StringDecoder.decode(if (preInit) "" else ""),
            StringDecoder.decode(""))
        // In both modes every provider lookup uses !!, which throws if the router has no such
        // provider registered.
        if (preInit) {
            UMConfigure.preInit(application, RouterServiceManager.getInstance().adInfoProvider!!.appId, ChannelReader.getChannel(application))
            UMConfigure.setLogEnabled(DebugFlags.isEnabled())
        } else {
            UMConfigure.setLogEnabled(DebugFlags.isEnabled())
            UMConfigure.init(application, RouterServiceManager.getInstance().adInfoProvider!!.appId, ChannelReader.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, RouterServiceManager.getInstance().adInfoProvider!!.channelId)

            val config = UMShareConfig()
            config.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(application).setShareConfig(config)

            PlatformConfig.setWeixin(RouterServiceManager.getInstance().weixinConfigProvider!!.appId, RouterServiceManager.getInstance().weixinConfigProvider!!.appSecret)
            // The authority is the application's package name followed by a fixed suffix.
            PlatformConfig.setWXFileProvider(application?.packageName + StringDecoder.decode(""))
        }
    }
}
