/*
 * An IntentService that fetches a list of permission scripts from a fixed URL and downloads them
 * in parallel into the StoragePaths root directory. start() checks a permission and sends an
 * intent carrying rom and version extras. onHandleIntent runs on the worker thread: it fills
 * downloadDir and dispatches on the action. RequestUtil.request hands the reply to
 * handleScriptList, which binds one OkDownload task per accepted script. ServiceDownloadListener
 * then renames each finished file to its script name inside downloadDir. On Android 8.0 and above,
 * the service runs in the foreground under notification id 15000.
 */
package com.test.rommatch.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.liulishuo.okdownload.DownloadContext;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.bean.PermissionDownloadDto;
import com.test.rommatch.util.RequestUtil;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;

import java.io.File;
import java.util.List;

import unnamed.OptionalValue;
import unnamed.StoragePaths;

//此服务用于后台下载权限脚本文件。通过startService() 进入，在 Android 8.0 及以上使用startForeground()提升进程优先级
public class PermissionDownloadService extends IntentService {

    /**
     * Action and extra keys are decoded once at class load; start() and onHandleIntent must use
     * these same constants for the intents to match.
     */
    private static final String actionDownload = StringDecoder.decode("");
    private static final String actionFail = StringDecoder.decode("");
    private static final String extraName = StringDecoder.decode("");
    private static final String extraValue = StringDecoder.decode("");
    private static final String downloadUrl = StringDecoder.decode("");

    String downloadDir;

    public PermissionDownloadService() {
        super(StringDecoder.decode(""));
    }

    public static void start(Context context, String rom, String version) {
        // Returns silently when the decoded permission is not granted, so no intent is sent.
        if (!RomPermissionUtil.isPermissionGranted(StringDecoder.decode(""), context)) {
            return;
        }

        Intent intent = new Intent(context, PermissionDownloadService.class);
        intent.setAction(actionDownload);

        intent.putExtra(extraName, rom);
        intent.putExtra(extraValue, version);

        try {
            // startService can throw, for example IllegalStateException when an app in the
            // background starts a service on Android 8.0+. The exception is only printed, so
            // callers get no signal.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Uses the same notification id 15000 as onStartCommand, so repeated calls replace the
            // one notification rather than adding more.
            startForeground(15000, createForegroundNotification());
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // true also removes the foreground notification.
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set lazily on the first intent. handleScriptList and ServiceDownloadListener both read
        // downloadDir, so it must be set before the request is sent.
        if (this.downloadDir == null) {
            this.downloadDir = StoragePaths.getRootDir();
        }

        if (intent != null) {
            String action = intent.getAction();
            if (actionDownload.equals(action)) {
                String rom = intent.getStringExtra(extraName);
                String version = intent.getStringExtra(extraValue);
                // The reply arrives in handleScriptList wrapped in an OptionalValue.
                RequestUtil.request(downloadUrl, PermissionDownloadDto.class, null, this::handleScriptList);
            } else if (actionFail.equals(action)) {
                String rom = intent.getStringExtra(extraName);
                String version = intent.getStringExtra(extraValue);

                // The fail action is not handled; the exception propagates out of onHandleIntent
                // on the worker thread.
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(15000, createForegroundNotification());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification createForegroundNotification() {
        Notification result;

        NotificationManager nm = (NotificationManager) getSystemService(StringDecoder.decode(""));
        if (nm != null) nm.createNotificationChannel(new NotificationChannel(StringDecoder.decode(""), getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));

        Notification.Builder builder = new Notification.Builder(getApplicationContext(), StringDecoder.decode(""));

        result = builder.build();

        return result;
    }

    public void handleScriptList(OptionalValue scriptListReply) {
        // getOrDefault(null) turns an empty reply into null, which the guard below treats like a
        // failed reply.
        PermissionDownloadDto scriptListDto = (PermissionDownloadDto) scriptListReply.getOrDefault(null);

        if (scriptListDto == null || scriptListDto.isFailure() || scriptListDto.getData() == null || scriptListDto.getData().getScriptList() == null) {
            return;
        }

        List<PermissionDownloadDto.PermissionInfo> scriptList = scriptListDto.getData().getScriptList();

        if (scriptList.isEmpty()) {
            return;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        // All tasks in the batch share downloadDir as their parent path, and progress callbacks
        // are spaced at least 150 ms apart.
        DownloadContext.QueueSet set = new DownloadContext.QueueSet();
        DownloadContext.Builder builder = set.setParentPathFile(new File(downloadDir))
                .setMinIntervalMillisCallbackProcess(150)
                .commit();

        for (PermissionDownloadDto.PermissionInfo info : scriptList) {
            // Skips entries with no file URL or whose lowercased URL lacks the decoded prefix.
            // Because of the lowercasing, the match ignores case only if that prefix is itself
            // lowercase.
            if (TextUtils.isEmpty(info.getScriptFile()) ||
                    !info.getScriptFile().toLowerCase().startsWith(StringDecoder.decode(""))) {
                continue;
            }

            // The tag carries the script name, which ServiceDownloadListener later uses as the
            // final file name.
            builder.bind(info.getScriptFile()).setTag(info.getScriptName());
        }

        builder.setListener(new ServiceQueueListener(this));
        DownloadContext downloadContext = builder.build();
        // Tasks run concurrently. Per-task end events go to ServiceDownloadListener, and batch
        // events go to ServiceQueueListener.
        downloadContext.startOnParallel(new ServiceDownloadListener(this));
    }
}
