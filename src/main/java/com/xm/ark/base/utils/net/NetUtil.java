/*
 * Static network checks. isNetworkConnected asks the ConnectivityManager system service for the
 * active network and reports whether it is available, answering false at each missing step. isVPN
 * scans the device's network interfaces for either of two decoded interface names.
 */
package com.xm.ark.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetUtil {

    public static boolean isNetworkConnected(Context context) {
        // A null context, missing service or missing active network each give false rather than
        // throwing.
        if (context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (connectivity == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
        if (networkinfo == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        // The result comes from NetworkInfo.isAvailable() on the active network only.
        boolean available = networkinfo.isAvailable();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return available;
    }

    // 判断网络连接是否为VPN
    public static boolean isVPN() {

        try {
            // Any exception here, including a SocketException from enumeration, is caught below,
            // and the result is then false.
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> interfaces = Collections.list(niList);
            for (NetworkInterface intf : interfaces) {
                // A name match on any single interface ends the scan with true; matching is exact
                // and case-sensitive.
                if (intf.getName().equals(StringDecoder.decode(""))
                        || intf.getName().equals(StringDecoder.decode(""))) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }
}
