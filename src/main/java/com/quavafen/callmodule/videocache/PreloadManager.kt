/*
 * Manages preloading of the start of videos through a shared HTTP proxy cache server. preload()
 * returns early when enough of a URL is already on disk; otherwise it records a PreloadTask under
 * that URL and submits it to a small thread pool. getProxyUrl() cancels any recorded task for a
 * URL and hands out the proxy address only when the task's percentage is cached; otherwise it
 * returns the original URL. isCached() is the shared check behind both methods, and the tasks map
 * is the state they share.
 */
package com.quavafen.callmodule.videocache

import android.content.Context

import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.ProxyCacheException

import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * 预加载视频的管理器
 *
 * Preload manager for videos.
 *
 */
class PreloadManager(context: Context) {

    private val proxyServer: HttpProxyCacheServer = ProxyServerHolder.getProxyServer(context)

    /**
     * The pool has up to three threads and no waiting queue, and idle threads end after 30
     * seconds. A submission made while three tasks are running is rejected by the executor, and
     * PreloadTask.start catches that.
     */
    private val executor: ExecutorService =
        ThreadPoolExecutor(0, 3, 30, TimeUnit.SECONDS, SynchronousQueue())

    /**
     * Keyed by URL, so preloading the same URL again replaces its earlier task.
     */
    private val tasks = LinkedHashMap<String, PreloadTask>()

    /**
     * Returns the original URL when no task was recorded or when too little is cached. For
     * example, a 30 percent task with only 10 percent on disk keeps the network URL.
     */
    fun getProxyUrl(url: String): String {
        var proxyUrl = url
        val task: PreloadTask? = tasks[url]
        if (task != null) {
            task.cancel()
            if (isCached(url, task.percent)) {
                proxyUrl = proxyServer.getProxyUrl(url)
            }
        }
        return proxyUrl
    }

    fun preload(url: String, percent: Int) {
        // A URL that is already cached far enough gets no task and no map entry.
        if (isCached(url, percent)) {
            return
        }
        val task = PreloadTask()
        task.url = url
        task.proxyServer = proxyServer
        task.percent = percent
        // When the map already holds seven or more tasks, it is emptied before the new task is
        // added.
        if (tasks.size > 6) {
            tasks.clear()
        }
        tasks[url] = task
        if (enabled) {
            task.start(executor)
            task.listener = object : PreloadTask.TaskListener {
                override fun onStart() {
                }

                override fun onCancel() {
                }

                // Removes the finished URL's entry so the map no longer holds it.
                override fun onFinish() {
                    val other: PreloadTask? = tasks[task.url]
                    if (other != null) {
                        tasks.remove(other.url)
                    }
                    enabled = true
                    synchronized(this) {
                        var iterator = tasks.entries.iterator()
                        if (iterator.hasNext()) {
                            val entry = iterator.next()
                            task.start(executor)
                        }
                    }
                }

                override fun onSuccess() {
                }

                override fun onFail(code: Int, msg: String) {
                }
            }
        }
    }

    private var enabled = true

    /**
     * A complete cache file counts as cached whatever the percent. A partial temp file must reach
     * that percent of the source length. For example, percent 20 with a 5,000,000-byte source
     * needs at least 1,000,000 temp bytes. Using 100.0 avoids integer division, which would turn
     * any percent below 100 into zero.
     */
    private fun isCached(url: String, percent: Int): Boolean {
        val cacheFile = proxyServer.getCacheFile(url)
        if (cacheFile.exists()) {
            //缓存文件小于1KB时删除，按未缓存处理
            if (cacheFile.length() < 1024) {
                cacheFile.delete()
                return false
            }
            return true
        } else {
            //临时缓存文件达到指定比例时视为已缓存
            val tempFile = proxyServer.getTempCacheFile(url)
            if (tempFile.exists()) {
                try {
                    val source = proxyServer.getClients(url).getProxyCache().source
                    if (tempFile.length() >= percent / 100.0 * abs(source.length())) {
                        return true
                    }
                } catch (e: ProxyCacheException) {
                    // If the proxy cache lookup fails, the URL is treated as not cached.
                    e.printStackTrace()
                    return false
                }
            }
        }
        return false
    }
}
