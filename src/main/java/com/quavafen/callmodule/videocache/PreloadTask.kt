/*
 * Warms the proxy cache by reading the first given percent of a video through its proxy URL, so
 * the proxy stores those bytes on disk. run() reads the cache state and calls download() only when
 * less than the target is available. Listener callbacks report start, cancel, success, failure and
 * finish. The running and cancelled flags are reset at the end of run(), so a task can be started
 * again.
 */
package com.quavafen.callmodule.videocache

import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.ProxyCacheException

import com.quavafen.callshow.StringDecoder

import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService

import kotlin.math.abs

class PreloadTask : Runnable {
    lateinit var proxyServer: HttpProxyCacheServer

    var url: String = ""

    /**
     * run() and cancel() check that the listener is set, but download() calls it directly.
     */
    lateinit var listener: TaskListener

    /**
     * 要预加载的视频比例（百分比）
     */
    var percent = 0

    private var running = false
    private var cancelled = false


    private fun download(length: Long) {
        var connection: HttpURLConnection? = null
        // Stays -1 only when the stream ends before any byte is read, and that case is treated as
        // a failure.
        var size = -1

        //预加载百分比对应的字节长度
        val total: Int = (length * (percent / 100.0)).toInt()

        try {
            val proxyUrl: String = proxyServer.getProxyUrl(url)
            val realUrl = URL(proxyUrl)
            connection = realUrl.openConnection() as HttpURLConnection
            connection.setConnectTimeout(5000)
            connection.setReadTimeout(5000)
            // The header value is formatted from 0 and the target byte count.
            connection.setRequestProperty(
                StringDecoder.decode(""),
                String.format(StringDecoder.decode(""), 0, total)
            )
            val inputStream = BufferedInputStream(connection.getInputStream())
            val buffer = ByteArray(8 * 1024)
            var read: Int
            while ((inputStream.read(buffer).also { read = it }) != -1) {
                size += read
                // Reading stops once the target is reached or a cancel is flagged, and both cases
                // report onSuccess.
                if (cancelled || size >= total) {
                    listener.onSuccess()
                    break
                }
            }
            // An empty response deletes any complete cache file for the URL and reports code -1.
            if (size == -1) {
                val cacheFile: File = proxyServer.getCacheFile(url)
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
                listener.onFail(-1, url)
            }
        } catch (e: Exception) {
            // Any other exception, including a timeout, is reported as code -2.
            listener.onFail(-2, url)
        } finally {
            connection?.disconnect()
            // onFinish is called after every path, whether it succeeded or failed.
            listener.onFinish()
        }
    }

    /**
     * The flag is set only while the task runs and is checked between buffer reads.
     */
    fun cancel() {
        if (running) {
            cancelled = true
        }
        if (::listener.isInitialized) {
            listener.onCancel()
        }
    }

    fun start(executor: ExecutorService) {
        // The running flag prevents submitting the same task twice.
        if (running) return
        running = true
        try {
            executor.submit(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun run() {
        if (::listener.isInitialized) {
            listener.onStart()
        }
        if (!cancelled) {
            try {
                val source = proxyServer.getClients(url).getProxyCache()
                // When the cache is already complete, nothing is downloaded.
                if (!source.cache.isCompleted()) {
                    val length: Long = source.source.length()
                    val currentCacheSize = source.cache.available()
                    //当前百分比不在缓存文件中，加载资源
                    if (currentCacheSize < percent / 100.0 * abs(length)) {
                        download(abs(length))
                    }
                }
            } catch (e: ProxyCacheException) {
                e.printStackTrace()
            }
        }
        running = false
        cancelled = false
    }

    interface TaskListener {
        fun onStart()
        fun onCancel()
        fun onFinish()
        fun onSuccess()
        fun onFail(code: Int, msg: String)
    }
}
