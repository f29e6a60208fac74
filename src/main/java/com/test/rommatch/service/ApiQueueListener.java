/*
 * Watches the whole parallel download batch started by PermissionDownloadServiceApi26. When every
 * task has ended, queueEnd sets the service's volatile queueFinished flag. onHandleWork spins on
 * that flag, so this callback releases the job's worker thread.
 */
package com.test.rommatch.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.quavafen.callshow.StringDecoder;

import unnamed.StringBuilderHelper;

class ApiQueueListener implements DownloadContextListener {
    final PermissionDownloadServiceApi26 service;

    ApiQueueListener(PermissionDownloadServiceApi26 service) {
        this.service = service;
    }

    @Override
    public void queueEnd(@NonNull DownloadContext downloadContext) {
        StringDecoder.decode("");
        StringDecoder.decode("");

        // For a non-empty batch, this is the only shown write that ends the wait loop in
        // onHandleWork. Early exits in handleScriptList set the flag themselves.
        service.queueFinished = true;
    }

    @Override
    public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception e, int remainCount) {
        StringBuilderHelper.newBuilder("")
                .append(StringDecoder.decode(""))
                .append(task.getTag())
                .append(StringDecoder.decode(""))
                .append(task.getFilename())
                .toString();
    }
}
