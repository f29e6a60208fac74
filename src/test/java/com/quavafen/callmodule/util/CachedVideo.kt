package com.quavafen.callmodule.util

import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

/**
 * Test set-up shared by the call-show setting tests: [video] is served once from 127.0.0.1 under
 * [path] and played through the app's video cache, so the cache holds it; the origin is stopped
 * afterwards. Answers the video's address.
 */
object CachedVideo {

    fun cache(context: Context, path: String, video: ByteArray): String {
        val origin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext(path) { exchange ->
                val head = exchange.requestMethod == "HEAD"
                // HEAD gets length -1, so only headers go out; GET gets the exact byte count of
                // the body.
                exchange.sendResponseHeaders(200, if (head) -1 else video.size.toLong())
                if (!head) exchange.responseBody.use { it.write(video) } else exchange.close()
            }
            start()
        }
        val url = "http://127.0.0.1:${origin.address.port}$path"
        // init must run before getPlayableUrl, which needs the helper set up with this context.
        VideoCacheHelper.init(context)
        (URL(VideoCacheHelper.getPlayableUrl(url)).openConnection() as HttpURLConnection).inputStream.use { it.readBytes() }
        // Stopped only after the whole body was read, so the cache already holds it; stop(0) does
        // not wait for open exchanges.
        origin.stop(0)
        return url
    }
}
