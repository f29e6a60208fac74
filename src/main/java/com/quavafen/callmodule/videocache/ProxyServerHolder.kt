/*
 * Fetches the proxy cache server from VideoCacheHelper on the first call and returns that same
 * instance afterwards.
 */
package com.quavafen.callmodule.videocache

import android.content.Context

import com.danikula.videocache.HttpProxyCacheServer
import com.quavafen.callmodule.util.VideoCacheHelper

object ProxyServerHolder {
    private var proxyServer: HttpProxyCacheServer? = null

    @JvmStatic
    fun getProxyServer(context: Context): HttpProxyCacheServer {
        if (proxyServer == null) {
            proxyServer = VideoCacheHelper.getProxyServer()
        }
        return proxyServer!!
    }
}
