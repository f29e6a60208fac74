// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): the proxy cache of one
// URL, made on first use.
package com.danikula.videocache;

import java.io.File;

public class HttpProxyCacheServerClients {
    private final String url;
    private final File cacheFile;
    private final Runnable onComplete;
    private HttpProxyCache proxyCache;

    HttpProxyCacheServerClients(String url, File cacheFile, Runnable onComplete) {
        this.url = url;
        this.cacheFile = cacheFile;
        this.onComplete = onComplete;
    }

    /** The proxy cache of the URL (source + cache file). */
    public synchronized HttpProxyCache getProxyCache() throws ProxyCacheException {
        // Made once and kept for good; the library drops it when its last client finishes.
        if (proxyCache == null) {
            proxyCache = new HttpProxyCache(new HttpUrlSource(url), new FileCache(cacheFile), onComplete);
        }
        return proxyCache;
    }

    public String getUrl() {
        return url;
    }
}
