/*
 * setup stores both values for the life of the process. get() is null until then, while
 * getInstance() always returns the object. getApplication, and through it context and deviceId,
 * throws IllegalStateException before setup.
 */
package com.obraren.tool.bucket

import android.app.Application
import android.content.Context
import unnamed.DeviceIdUtils

/**
 * 基础模块的入口：保存 Application 与启动配置（[setup] 之前 [get] 为 null）
 */
object AppContextProvider {

    private var application: Application? = null
    private var config: BucketConfig? = null

    @JvmStatic
    fun setup(application: Application, config: BucketConfig) {
        this.application = application
        this.config = config
    }

    @JvmStatic
    fun get(): AppContextProvider? = if (config == null) null else this

    @JvmStatic
    fun getInstance(): AppContextProvider = this

    /** 云控屏蔽：本构建没有云控结果，不屏蔽 */
    fun isBlocked(): Boolean = false

    @JvmStatic
    fun getApplication(): Application = application ?: throw IllegalStateException("AppContextProvider.setup() first")

    @JvmStatic
    val context: Context
        get() = getApplication()

    val deviceId: String
        get() = DeviceIdUtils.getDeviceId(context)
}
