/*
 * Queues APK downloads with the system DownloadManager and records each one by download id and by
 * a key: the package name, or else the URL. A key already in downloadingPackages is not queued
 * again. startDownload registers the download-complete receiver lazily, and the package-added
 * receiver only when a named package should launch after install. onDownloadFinished and
 * onAppLaunched unregister a receiver once its set is empty.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载安装包并跟踪安装：系统下载器下载，下载完成后打开安装，安装完成后按需启动应用
 * （下载完成与安装完成两个广播接收器在有任务时注册，任务完成后注销）
 */
public class AppInstallTracker {

    /**
     * Volatile so the double-checked getInstance publishes a fully built tracker.
     */
    private static volatile AppInstallTracker instance;

    final Context context;
    final DownloadManager downloadManager;
    /** 下载任务 id -> 包名（不知道包名时为下载地址） */
    final Map<Long, String> downloadPackages = new ConcurrentHashMap<>();
    /** 下载中的包名（或下载地址） */
    final Set<String> downloadingPackages = ConcurrentHashMap.newKeySet();
    /** 安装完成后要启动的包名 */
    private final Set<String> pendingPackages = ConcurrentHashMap.newKeySet();
    private DownloadCompleteReceiver downloadReceiver;
    private InstallReceiver installReceiver;

    private AppInstallTracker(Context context) {
        // Keeps the application context, so the singleton holds no activity; once the instance
        // exists, later getInstance arguments are ignored.
        this.context = context.getApplicationContext();
        // May be null when the service is unavailable, in which case startDownload does nothing.
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static AppInstallTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInstallTracker.class) {
                if (instance == null) {
                    instance = new AppInstallTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * 下载安装包
     *
     * @param url           下载地址
     * @param fileMd5       安装包 md5（作文件名）
     * @param packageName   包名，可为 null
     * @param launchOnInstalled 安装完成后是否启动
     */
    public synchronized void startDownload(String url, String fileMd5, String packageName, boolean launchOnInstalled) {
        if (TextUtils.isEmpty(url) || downloadManager == null) {
            return;
        }
        // Without a package name the URL is the key, so repeat calls for the same URL are ignored
        // while it stays in downloadingPackages.
        String key = TextUtils.isEmpty(packageName) ? url : packageName;
        if (downloadingPackages.contains(key)) {
            return;
        }
        long downloadId;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType("application/vnd.android.package-archive");
            // The file is named fileMd5.apk, or the current millisecond time plus .apk when no md5
            // is given.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    (TextUtils.isEmpty(fileMd5) ? String.valueOf(System.currentTimeMillis()) : fileMd5) + ".apk");
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Both records are made only after enqueue succeeds, so every id in the map is a queued
        // download.
        downloadPackages.put(downloadId, key);
        downloadingPackages.add(key);
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver(this);
            register(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        // Launching needs a real package name, so URL-keyed downloads are never queued for launch.
        if (launchOnInstalled && !TextUtils.isEmpty(packageName)) {
            pendingPackages.add(packageName);
            if (installReceiver == null) {
                installReceiver = new InstallReceiver(this);
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                filter.addDataScheme("package");
                register(installReceiver, filter);
            }
        }
    }

    /**
     * 系统广播接收器（Android 13 起需声明可接收外部广播）
     */
    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // The overload taking a flag exists only from API 33, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    static Set<String> getPendingPackages(AppInstallTracker owner) {
        return owner.pendingPackages;
    }

    /**
     * 一个下载完成：没有下载中的任务时注销下载完成接收器
     */
    static synchronized void onDownloadFinished(AppInstallTracker owner) {
        // Does nothing while any key is still downloading or no receiver is registered, so
        // repeated calls do nothing more.
        if (owner.downloadingPackages.isEmpty() && owner.downloadReceiver != null) {
            owner.context.unregisterReceiver(owner.downloadReceiver);
            owner.downloadReceiver = null;
        }
    }

    /**
     * 一个应用安装后已启动：没有待启动的应用时注销安装接收器
     */
    static synchronized void onAppLaunched(AppInstallTracker owner) {
        // Same rule: the package-added receiver stays registered until no package waits to launch.
        if (owner.pendingPackages.isEmpty() && owner.installReceiver != null) {
            owner.context.unregisterReceiver(owner.installReceiver);
            owner.installReceiver = null;
        }
    }
}
