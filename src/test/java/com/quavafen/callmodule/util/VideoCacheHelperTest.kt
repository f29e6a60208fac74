package com.quavafen.callmodule.util

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL

/** Job 8: a video played through the local caching proxy is kept in the cache and read from it next time. */
@RunWith(RobolectricTestRunner::class)
class VideoCacheHelperTest {

    @Test
    fun playedVideoIsCachedAndReadBack() {
        val video = ByteArray(100_000) { (it % 251).toByte() }
        var originHits = 0
        val origin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/v.mp4") { exchange ->
                originHits++
                val head = exchange.requestMethod == "HEAD"
                exchange.sendResponseHeaders(200, if (head) -1 else video.size.toLong())
                if (!head) exchange.responseBody.use { it.write(video) } else exchange.close()
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${origin.address.port}/v.mp4"
            VideoCacheHelper.init(RuntimeEnvironment.getApplication())
            assertNull(VideoCacheHelper.getCachedPath(url))

            val playable = VideoCacheHelper.getPlayableUrl(url)
            assertTrue(playable.startsWith("http://127.0.0.1:"))
            val played = (URL(playable).openConnection() as HttpURLConnection).inputStream.use { it.readBytes() }
            assertArrayEquals(video, played)

            val cached = VideoCacheHelper.getCachedPath(url)!!
            assertTrue(cached.startsWith("file:"))
            assertArrayEquals(video, File(URI(cached)).readBytes())
            val hits = originHits
            assertEquals(cached, VideoCacheHelper.getPlayableUrl(url))
            assertEquals(hits, originHits)
        } finally {
            origin.stop(0)
        }
    }
}
