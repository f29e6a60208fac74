/*
 * Serves a 400,000-byte patterned video from a local origin that counts its hits, then asks
 * VideoCacheHelper to preload it. The test polls the caching proxy's temp and final cache files
 * for up to 20 seconds, until at least the first 12 % is on disk. It checks that the origin was
 * reached and that the cached head matches the video byte for byte.
 */
package com.quavafen.callmodule.videocache

import com.quavafen.callmodule.util.VideoCacheHelper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/**
 * Video preload, as the theme pages ask for it (ThemePageSwitchJob -> VideoCacheHelper.preload):
 * PreloadManager reads the head (12 %) of the next theme's video through the caching proxy, so the cache
 * holds that part before the page is shown.
 */
@RunWith(RobolectricTestRunner::class)
class PreloadManagerTest {

    @Test
    fun preloadCachesTheHeadOfTheVideo() {
        // Byte i is i % 233, so any offset error in the cached bytes breaks the comparison below.
        val video = ByteArray(400_000) { (it % 233).toByte() }
        val originHits = AtomicInteger()
        val origin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/next.mp4") { exchange ->
                originHits.incrementAndGet()
                val head = exchange.requestMethod == "HEAD"
                // as an origin answers HEAD: the video's length, which the preload takes its 12 % of
                if (head) exchange.responseHeaders.set("Content-Length", video.size.toString())
                // A HEAD request gets -1 for no body, while GET announces the full 400,000 bytes.
                exchange.sendResponseHeaders(200, if (head) -1 else video.size.toLong())
                try {
                    if (!head) exchange.responseBody.use { it.write(video) } else exchange.close()
                } catch (e: java.io.IOException) {
                    // the preload stops reading once it has its part
                }
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${origin.address.port}/next.mp4"
            val app = RuntimeEnvironment.getApplication()
            VideoCacheHelper.init(app)
            // the caching proxy the preloads go through (the first one started in this process)
            val proxy = ProxyServerHolder.getProxyServer(app)
            // The loop below waits on the proxy's files, not on this call.
            VideoCacheHelper.preload(url)

            // 12 % of 400,000 is 48,000 bytes.
            val head = video.size * 12 / 100
            val end = System.currentTimeMillis() + 20_000
            // Either file may hold the data, so the longer of the two counts.
            fun cached() = maxOf(proxy.getTempCacheFile(url).length(), proxy.getCacheFile(url).length())
            // Sleeps 20 ms between checks. When the deadline passes the loop ends, and the
            // assertion below reports the shortfall.
            while (cached() < head && System.currentTimeMillis() < end) {
                Thread.sleep(20)
            }
            assertTrue(originHits.get() > 0)
            assertTrue(cached() >= head)
            val file = if (proxy.getCacheFile(url).exists()) proxy.getCacheFile(url) else proxy.getTempCacheFile(url)
            // copyOf(head) trims both arrays to 48,000 bytes; a shorter file would be zero-padded
            // and fail the comparison.
            assertArrayEquals(video.copyOf(head), file.readBytes().copyOf(head))
        } finally {
            // Stopped in finally, so a failed assertion still frees the port.
            origin.stop(0)
        }
    }
}
