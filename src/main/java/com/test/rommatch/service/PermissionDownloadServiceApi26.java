/*
 * A JobIntentService that works around Android 8.0 background limits and follows the same
 * fetch-then-download path as PermissionDownloadService. It keeps the job alive until the batch
 * ends: onHandleWork spins on the volatile queueFinished flag. handleScriptList sets that flag on
 * each early exit, and ApiQueueListener sets it at queueEnd. downloadDir is filled before the
 * request and read by ApiDownloadListener when it moves finished files.
 */
package com.test.rommatch.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.liulishuo.okdownload.DownloadContext;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.bean.PermissionDownloadDto;
import com.test.rommatch.util.RequestUtil;
import com.test.rommatch.util.RomPermissionHelper;

import java.io.File;
import java.util.List;
import java.util.UUID;

import unnamed.OptionalValue;
import unnamed.StoragePaths;

//兼容 android 8.0 后台服务限制的另一种分支服务，通过 JobIntentService 提交任务队列
public class PermissionDownloadServiceApi26 extends JobIntentService {
    /**
     * Volatile so that a write made on an OkDownload callback thread is seen by the worker thread
     * spinning in onHandleWork.
     */
    volatile boolean queueFinished;

    private static final String actionDownload = StringDecoder.decode("");
    private static final String actionFail = StringDecoder.decode("");
    private static final String extraName = StringDecoder.decode("");
    private static final String extraValue = StringDecoder.decode("");
    private static final String downloadUrl = StringDecoder.decode("");

    String downloadDir;


    @Override
    public boolean isStopped() {
        return super.isStopped();
    }

    static {
        UUID.randomUUID().hashCode();

    }

    public PermissionDownloadServiceApi26() {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return super.onBind(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Asks JobIntentService to interrupt the worker thread when the system stops the job.
        setInterruptIfStopped(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        StringDecoder.decode("");
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Must be set before handleScriptList runs, because the DownloadContext parent path and
        // every rename target are built from it.
        if (this.downloadDir == null) {
            this.downloadDir = StoragePaths.getRootDir();
        }

        if (intent != null) {
            String action = intent.getAction();

            if (actionDownload.equals(action)) {
                String rom = intent.getStringExtra(extraName);
                String version = intent.getStringExtra(extraValue);
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Every path through handleScriptList must end with queueFinished becoming true,
                // or onHandleWork never returns and the job stays held.
                RequestUtil.request(downloadUrl, PermissionDownloadDto.class, null, this::handleScriptList);

                //阻塞
                while (!queueFinished) {

                }

            } else if (actionFail.equals(action)) {
                String rom = intent.getStringExtra(extraName);
                String version = intent.getStringExtra(extraValue);

                // Unhandled action: the exception propagates out of onHandleWork.
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    public void handleScriptList(OptionalValue scriptListReply) {
        // Same flow as PermissionDownloadService.handleScriptList. Each early return also raises
        // queueFinished so the waiting worker thread is released.
        PermissionDownloadDto scriptListDto = (PermissionDownloadDto) scriptListReply.getOrDefault(null);

        if (scriptListDto == null || scriptListDto.isFailure() || scriptListDto.getData() == null || scriptListDto.getData().getScriptList() == null) {
            queueFinished = true;
            return;
        }

        List<PermissionDownloadDto.PermissionInfo> scriptList = scriptListDto.getData().getScriptList();

        if (scriptList.isEmpty()) {
            queueFinished = true;
            return;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        DownloadContext.QueueSet set = new DownloadContext.QueueSet();
        // One shared parent directory for all tasks, with progress callbacks at least 150 ms
        // apart.
        DownloadContext.Builder builder = set.setParentPathFile(new File(downloadDir))
                .setMinIntervalMillisCallbackProcess(150)
                .commit();

        for (PermissionDownloadDto.PermissionInfo info : scriptList) {
            // Accepts only non-empty URLs whose lowercased form starts with the decoded prefix.
            // Skipped entries produce no task.
            if (TextUtils.isEmpty(info.getScriptFile()) ||
                    !info.getScriptFile().toLowerCase().startsWith(StringDecoder.decode(""))) {
                continue;
            }

            builder
                    .bind(info.getScriptFile()).setTag(info.getScriptName());
        }

        // ApiQueueListener raises queueFinished at queueEnd, and ApiDownloadListener moves each
        // finished file to its tag name.
        builder.setListener(new ApiQueueListener(this));
        DownloadContext downloadContext = builder.build();
        downloadContext.startOnParallel(new ApiDownloadListener(this));
    }
}
