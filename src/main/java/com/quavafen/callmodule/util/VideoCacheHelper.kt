/*
 * Holds one HttpProxyCacheServer and one PreloadManager as process-wide state, both built by init.
 * preload hands each new URL to the manager once, and getCachedPath and getPlayableUrl map a
 * source URL to the proxy's local URL. init must run first: until preloadManager is set, the other
 * methods return early with null, an empty string or nothing.
 */
package com.quavafen.callmodule.util

import android.content.Context
import android.os.Build
import com.danikula.videocache.HttpProxyCacheServer
import com.quavafen.callmodule.videocache.PreloadManager
import com.quavafen.callshow.StringDecoder

/**
 * 视频缓存助手
 * 基于 AndroidVideoCache + PreloadManager：
 * 1. PreloadManager 负责预加载
 * 2. AndroidVideoCache 提供磁盘缓存
 */
object VideoCacheHelper {

    private lateinit var proxyServer: HttpProxyCacheServer
    /**
     * Assigned only after proxyServer in init, so a non-null manager means the proxy server
     * exists; the other methods check it for readiness.
     */
    private var preloadManager: PreloadManager? = null

    /**
     * URLs already passed to the manager; never cleared, so repeats are ignored for the life of
     * the process.
     */
    private val preloadedUrls = ArrayList<String>()

    @JvmStatic
    fun getProxyServer(): HttpProxyCacheServer {
        if (!::proxyServer.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property ${StringDecoder.decode("")} has not been initialized")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return proxyServer
    }

    @JvmStatic
    fun preload(url: String) {
        val manager = preloadManager
        if (manager == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return
        }
        // A URL seen before returns here, so the manager gets each URL at most once.
        if (preloadedUrls.contains(url)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return
        }
        preloadedUrls.add(url)
        // 使用 PreloadManager 预加载
        manager.preload(url, 12)
        repeat(10) {
        }
    }

    @JvmStatic
    fun getCachedPath(url: String): String? {
        if (preloadManager == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return null
        }
        // An empty or uncached URL gives null; otherwise the proxy's URL for it.
        val cachePath = when {
            url.isNotEmpty() && getProxyServer().isCached(url) -> getProxyServer().getProxyUrl(url)
            else -> null
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return cachePath
    }

    @JvmStatic
    fun getPlayableUrl(url: String): String {
        val manager = preloadManager
        if (manager == null) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            // Before init this returns an empty string, not the original URL.
            return ""
        }
        manager.getProxyUrl(url)
        val localPath = getProxyServer().getProxyUrl(url)
        // A blank proxy URL falls back to the original source URL.
        val playableUrl = if (localPath.isNotBlank()) localPath else url
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return playableUrl
    }

    @JvmStatic
    fun init(context: Context) {
        try {
            // Caches in the app cache directory, capped at 66 files and 1024*1024*1024 =
            // 1,073,741,824 bytes.
            proxyServer = HttpProxyCacheServer.Builder(context)
                .cacheDirectory(context.cacheDir)
                .maxCacheFilesCount(66)
                .maxCacheSize(1024 * 1024 * 1024L)
                .build()
            repeat(10) {
            }
            // Any exception is swallowed, leaving preloadManager null and the helper in its
            // pre-init state.
            preloadManager = PreloadManager(context)
        } catch (_: Exception) {
        }
    }
}
