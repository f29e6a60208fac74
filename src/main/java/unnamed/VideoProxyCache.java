/*
 * Maps video URLs to local proxy URLs through one HttpProxyCacheServer, created when the class
 * loads with the app from Utils.getApp().
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoProxyCache {
    private static HttpProxyCacheServer proxyServer = new HttpProxyCacheServer(Utils.getApp());

    public static String getProxyUrl(String url) {
        // Null or empty input returns an empty string without touching the server.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return proxyServer.getProxyUrl(url);
    }
}
