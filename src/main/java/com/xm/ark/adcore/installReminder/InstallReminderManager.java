/*
 * Opens the installer for downloaded app packages tied to ad data and reports each step as a
 * statistics event. scan routes the data by its ad source to one of three delayed tasks on a
 * global worker thread. One task searches a source-specific directory for the newest package file
 * not yet installed, one checks a given file path, and one uses a path added to a package already
 * waiting. A task that passes its checks calls AppUtils.installApp, reports a state, then stores
 * the data in waitInstallApp under the package name parsed from the archive. handelAppInstall,
 * called with that package name, reports once more and drops the entry, while scanningApps keeps
 * repeat scans from queuing the same work twice.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReminderManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile InstallReminderManager installReminderManager;

    /**
     * Maps a package name to the data whose install is awaited. It is static and concurrent
     * because worker-thread tasks write it while callers read and remove from it.
     */
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>();
    /**
     * Keys are file paths for the second source and package names for the third. A key marks a
     * task that is scheduled but has not run yet, and the task removes its key when it starts.
     */
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();

    /**
     * Per-source gates checked just before installing. They start false and nothing in this class
     * sets them, so the matching tasks return early unless they are changed.
     */
    private boolean csjReminderUsable = false;
    private boolean gdtReminderUsable = false;
    private boolean commonReminderUsable = false;

    /**
     * Delays in milliseconds before each task runs: 45 * 1000L = 45000 ms, that is 45 seconds.
     */
    private long gdtPromptingTime = 45 * 1000L;
    private long csjPromptingTime = 45 * 1000L;
    private long commonPromptingTime = 45 * 1000L;


    private InstallReminderManager() {
    }

    /**
     * Locks only while the instance is still null, then checks again inside the lock so two racing
     * threads still create just one instance.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return installReminderManager;
    }

    /**
     * Skips an empty package name or null data. A later call with the same name replaces the
     * earlier data.
     */
    public void recordWaitInstallApp(String packageName, InstallAppData installAppData) {
        if (!TextUtils.isEmpty(packageName) && installAppData != null) {
            waitInstallApp.put(packageName, installAppData);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    /**
     * 扫描安装app
     *
     * @param installAppData
     */
    public void scan(InstallAppData installAppData) {

        // Null data returns without scheduling anything.
        if (installAppData == null) {
            for (int random = 0; random < 10; random++) {
            }
            return;
        }

        // The first source schedules a directory scan with no duplicate check, so each call queues
        // another scan.
        if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            ThreadUtils.runInGlobalWorkThreadDelay(new ScanDirInstallTask(installAppData), gdtPromptingTime);
        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            {
                // The second source needs a non-empty file path. Keying scanningApps by that path
                // blocks a second task for the same file until the first one runs.
                if (!TextUtils.isEmpty(installAppData.getFilePath()) && !scanningApps.containsKey(installAppData.getFilePath())) {
                    scanningApps.put(installAppData.getFilePath(), installAppData);
                    ThreadUtils.runInGlobalWorkThreadDelay(new FilePathInstallTask(installAppData), csjPromptingTime);
                    StringDecoder.decode("");
                    installAppData.toString();
                }
            }

        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            // The third source schedules only if the package is already waiting, is not being
            // scanned, and a path is given. The stored record, not the argument, gets the path and
            // is the one installed and reported. Example: a call without a path stores the data as
            // waiting; a later call for the same package with a path schedules PackageInstallTask.
            // Because ConcurrentHashMap rejects null keys, a null package name throws
            // NullPointerException.
            if (waitInstallApp.containsKey(installAppData.getPackageName()) && !scanningApps.containsKey(installAppData.getPackageName()) && !TextUtils.isEmpty(installAppData.getFilePath())) {
                InstallAppData value = waitInstallApp.get(installAppData.getPackageName());
                value.setFilePath(installAppData.getFilePath());
                scanningApps.put(installAppData.getPackageName(), value);
                ThreadUtils.runInGlobalWorkThreadDelay(new PackageInstallTask(value), commonPromptingTime);
            } else {
                // Otherwise the data is stamped with a state and stored as waiting, replacing any
                // earlier entry for that package.
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(installAppData.getPackageName(), installAppData);
            }
        }
        for (int random = 0; random < 10; random++) {
        }
    }


    /**
     * 处理安装
     *
     * @param packageName
     */
    public void handelAppInstall(String packageName) {
        // Only packages in waitInstallApp are reported, using the state last set on their record.
        // The entry is then removed, so a repeated call for the same name reports nothing.
        if (waitInstallApp.containsKey(packageName)) {
            InstallAppData installAppData = waitInstallApp.get(packageName);

            doStatistics(installAppData);
            waitInstallApp.remove(packageName);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 上报安装状态统计
     *
     * @param installAppData
     */
    private void doStatistics(InstallAppData installAppData) {

        // Copies five fields of the data into one map and sends it as a single event through
        // AdStatsReporter.
        Map params = new HashMap<>();
        params.put(StringDecoder.decode(""), installAppData.getInstallState());
        params.put(StringDecoder.decode(""), installAppData.getAdType());
        params.put(StringDecoder.decode(""), installAppData.getAdPlacement());
        params.put(StringDecoder.decode(""), installAppData.getAdResourceId());
        params.put(StringDecoder.decode(""), installAppData.getAdSource());

        AdStatsReporter.getInstance(AdCoreManager.getApp()).reportMapEvent(StringDecoder.decode(""), params);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * 根据InstallAppData 扫描目录下安装包并安装
     */
    private class ScanDirInstallTask implements Runnable {


        /**
         * The task changes this object's install state and stores it in waitInstallApp, so the
         * caller's object is shared with the map.
         */
        private InstallAppData appData;

        public ScanDirInstallTask(InstallAppData appData) {
            this.appData = appData;
        }


        @Override
        public void run() {

            File dirFile = null;
            // Chooses the directory by source: a named app-specific external files directory, or a
            // subdirectory of the external cache directory. Any other source, or a null directory
            // when external storage is unavailable, makes the task do nothing.
            if (StringDecoder.decode("").equals(appData.getAdSource())) {
                dirFile = AdCoreManager.getApp().getExternalFilesDir(StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(appData.getAdSource())) {

                dirFile = new File(AdCoreManager.getApp().getExternalCacheDir(), StringDecoder.decode(""));
            }
            if (dirFile != null) {
                if (dirFile.exists()) {     //扫描目录下最新文件

                    // If no uninstalled package file is found, the task returns without reporting.
                    File latestInstallFile = findLatestInstallFile(dirFile.getAbsolutePath());
                    if (latestInstallFile == null || !latestInstallFile.exists()) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }

                    StringDecoder.decode("");
                    latestInstallFile.getName();
                    // The gates are checked only after the search, so findLatestInstallFile may
                    // already have reported installed files even when a gate stops the install.
                    if (StringDecoder.decode("").equals(appData.getAdSource())) {
                        if (!csjReminderUsable) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return;
                        }
                    }
                    if (StringDecoder.decode("").equals(appData.getAdSource())) {
                        if (!gdtReminderUsable) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return;
                        }
                    }
                    // After the installer is opened, the archive is parsed again to get the
                    // package name used as the waiting key.
                    AppUtils.installApp(latestInstallFile);
                    PackageInfo packageArchiveInfo = AdCoreManager.getApp().getPackageManager().getPackageArchiveInfo(latestInstallFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    //统计
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    // The state is reported, then reset before storing, so handelAppInstall later
                    // reports this second state.
                    appData.setInstallState(StringDecoder.decode(""));
                    waitInstallApp.put(packageArchiveInfo.packageName, appData);
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }


        /**
         * 查找最新的未安装安装文件
         *
         * @param dirPath
         * @return
         */
        private File findLatestInstallFile(String dirPath) {

            // Any exception, such as listFiles returning null on an I/O error, is caught and leads
            // to a null result.
            try {
                File dir = new File(dirPath);

                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // An empty directory gives null.
                    if (files.length < 1) {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return null;
                    }
                    List<File> sortedFiles = new ArrayList<>(files.length);
                    Collections.addAll(sortedFiles, files);
                    // 按修改时间从新到旧排序
                    Collections.sort(sortedFiles, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            // A newer o1 returns -1 so it sorts first. Example: modification times
                            // 300, 100, 200 sort to 300, 200, 100. Equal times return 0, and
                            // Collections.sort keeps their listed order.
                            int result;
                            if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                                result = -1;
                                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            } else if (((File) o1).lastModified() == ((File) o2).lastModified()) {
                                result = 0;
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            } else {
                                result = 1;
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            return result;
                        }
                    });
                    // Checks files newest first and returns the first one whose name holds the
                    // marker, parses as a package, and is not installed.
                    for (File apkFile : sortedFiles) {
                        if (apkFile.exists() && apkFile.getName().contains(StringDecoder.decode(""))) {
                            PackageInfo packageInfo = AdCoreManager.getApp().
                                    getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null && !AppUtils.isAppInstalled(packageInfo.packageName)) {
                                // 返回最新的未安装包
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                return apkFile;
                            } else if (packageInfo != null) {
                                appData.setInstallState(StringDecoder.decode(""));
                                doStatistics(appData);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Prints the stack trace and falls through to return null.
                e.printStackTrace();
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
    }

    /**
     * 根据InstallAppData 的文件路径检查安装包并安装
     */
    private class FilePathInstallTask implements Runnable {

        /**
         * This data is stamped and stored in waitInstallApp once the installer is opened.
         */
        private InstallAppData appData;

        public FilePathInstallTask(InstallAppData appData) {
            this.appData = appData;
        }

        @Override
        public void run() {

            // An empty path makes the task do nothing.
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File latestInstallFile = new File(appData.getFilePath());
                if (!TextUtils.isEmpty(appData.getFilePath())) {
                    // The path key is cleared before any check, so a later scan of the same path
                    // can schedule again whatever this run decides.
                    scanningApps.remove(appData.getFilePath());
                }
                // A missing file, or a name without the marker, stops the task silently.
                if (!latestInstallFile.exists() || !latestInstallFile.getName().contains(StringDecoder.decode(""))) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                PackageInfo packageInfo = AdCoreManager.getApp().getPackageManager().getPackageArchiveInfo(latestInstallFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // If the package is already installed, two events are reported with consecutive
                // states, and nothing is stored or installed.
                if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    for (int random = 0; random < 10; random++) {
                    }
                    return;
                }
                // The gate applies only to one source value; other sources go straight to install.
                if (StringDecoder.decode("").equals(appData.getAdSource())) {
                    if (!csjReminderUsable) {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                }
                AppUtils.installApp(latestInstallFile);

                // This follows the same report-then-restamp order as the directory task, so the
                // waiting entry carries the later state.
                appData.setInstallState(StringDecoder.decode(""));
                doStatistics(appData);
                appData.setInstallState(StringDecoder.decode(""));

                waitInstallApp.put(packageInfo.packageName, appData);
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Runs for third-source data taken from waitInstallApp after scan copied a file path onto it.
     */
    private class PackageInstallTask implements Runnable {

        private InstallAppData appData;

        public PackageInstallTask(InstallAppData appData) {
            this.appData = appData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File targetFile = new File(appData.getFilePath());

                // The package key is removed first, so the package can be scheduled again after
                // this run.
                scanningApps.remove(appData.getPackageName());
                if (targetFile.exists() && targetFile.getName().contains(StringDecoder.decode(""))) {
                    PackageInfo packageInfo = AdCoreManager.getApp().getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                    // An installed package returns without reporting, leaving its waiting entry
                    // for handelAppInstall.
                    if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                    // Only one source value is gated, by commonReminderUsable.
                    if (StringDecoder.decode("").equals(appData.getAdSource())) {
                        if (!commonReminderUsable) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return;
                        }
                    }
                    AppUtils.installApp(targetFile);

                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    appData.setInstallState(StringDecoder.decode(""));
                    // Stores the data under the parsed package name. This replaces the entry scan
                    // used when that name equals the data's own package name.
                    waitInstallApp.put(packageInfo.packageName, appData);
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
