/*
 * Runs the app's startup in onCreate, in an order where each step relies on the ones before it.
 * The order is storage, utility and base SDK setup, the router and its route tables, networking,
 * the activity lifecycle listeners, the SDK groups, crash reporting and image loading. Moving a
 * step ahead of something it uses can break at its first access.
 */
package com.quavafen.callshow.application

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.obraren.tool.image.ImageConfig
import com.obraren.tool.network.core.NetworkManager
import com.obraren.tool.statistics.CrashReportConfigListener
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.tencent.mmkv.MMKV
import com.xm.ark.base.BaseApplicationProxy
import com.xm.ark.base.services.ModuleService
import com.quavafen.callmodule.CallModuleRoutes
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callshow.application.part.ActivityLifecycle
import com.quavafen.callshow.application.part.LaunchLifecycleCallback
import com.quavafen.callshow.application.part.SdkInitializer
import com.quavafen.callshow.bean.SdkType
import unnamed.ActivityLifecycleDispatcher
import unnamed.PageRoutes
import unnamed.ProviderRoutes

/**
 * The app's Application (named in the manifest): runs the start chain, in the order the parts
 * depend on each other.
 */
class CallShowApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // stores first: KeyValueStore and the SDK's stores open MMKV as their classes load
        MMKV.initialize(this)
        // the call-show database, before any DAO
        ObjectBox.init(applicationContext)
        // utilcode's Utils.init stores the Application that its helpers return later, such as
        // Utils.getApp in ActivityHook.
        Utils.init(this)
        BaseApplicationProxy.init(this)
        ModuleService.init(this)
        ARouter.init(this)
        // the providers' routes: no route-table generator runs in this build
        ProviderRoutes.register()
        PageRoutes.register()
        CallModuleRoutes.register()
        NetworkManager.getInstance().init(this)
        // activity lifecycle: launch counters and the hot-start listener
        ActivityLifecycleDispatcher.register(this)
        ActivityLifecycleDispatcher.addListener(ActivityLifecycle())
        ActivityLifecycleDispatcher.addListener(LaunchLifecycleCallback())
        // Three of the SdkType groups are set up here, each by its own call, after the lifecycle
        // listeners are in place.
        SdkInitializer.initSdk(this, SdkType.Noya)
        SdkInitializer.initSdk(this, SdkType.Scene)
        SdkInitializer.initSdk(this, SdkType.Wake)
        CrashReportConfigListener.initialize(this)
        ImageConfig.build(this) {}
        // the ad SDK's renders draw their images through Universal Image Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}
