/*
 * Reads channel data from the installed APK file of the running app. Both public methods find the
 * APK through getApkSourcePath and pass that file to ActivityUtils2.readChannelMap. They return
 * null when the path is empty or no map comes back. getChannelName wraps the map in a ChannelInfo
 * and returns its channel, while getApkCommentValue returns the value stored under any key the
 * caller names.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

import unnamed.ActivityUtils2;

public final class ChannelUtils {

    @Nullable
    public static String getChannelName(@NonNull Context context) {
        String str = null;
        String apkSourcePath = getApkSourcePath(context);
        ChannelInfo channelInfo;
        if (TextUtils.isEmpty(apkSourcePath)) {
            channelInfo = null;
        } else {
            Map<String, String> channelMap = ActivityUtils2.readChannelMap(new File(apkSourcePath));
            if (channelMap == null) {
                channelInfo = null;
            } else {
                // the "channel" entry is the channel name, everything else is extra info
                String channel = channelMap.get("channel");
                // The removal has to come before the ChannelInfo constructor so the channel key is
                // not also handed over among the extras; it changes the map that readChannelMap
                // returned.
                channelMap.remove("channel");
                channelInfo = new ChannelInfo(channel, channelMap);
            }
        }
        if (channelInfo != null) {
            str = channelInfo.getChannel();
        }
        return str;
    }

    @Nullable
    public static String getApkCommentValue(@NonNull Context context, @NonNull String str) {
        String apkSourcePath = getApkSourcePath(context);
        // The same lookup as getChannelName, but the raw map is searched, so the channel key
        // itself can also be read here.
        Map<String, String> readChannelMap = TextUtils.isEmpty(apkSourcePath) ? null : ActivityUtils2.readChannelMap(new File(apkSourcePath));
        if (readChannelMap == null) {
            return null;
        }
        return readChannelMap.get(str);
    }

    @Nullable
    private static String getApkSourcePath(@NonNull Context context) {
        String str;
        // Any Throwable from the lookup, and a null ApplicationInfo, both give null, which callers
        // treat like an empty path.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            str = applicationInfo.sourceDir;
        } catch (Throwable unused) {
            str = null;
        }
        return str;
    }
}
