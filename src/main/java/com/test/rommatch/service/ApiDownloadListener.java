/*
 * Moves each file that OkDownload finishes for PermissionDownloadServiceApi26 into the service's
 * downloadDir, renamed to the task's tag. The target path is checked against that directory before
 * the rename. When the tag equals one decoded constant, it then starts an asynchronous permission
 * reload. The service builds one of these per batch and passes it to startOnParallel, so taskEnd
 * reads the service's downloadDir on OkDownload's callback threads.
 */
package com.test.rommatch.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;

import java.io.File;
import java.io.IOException;

class ApiDownloadListener extends DownloadListener2 {
    final PermissionDownloadServiceApi26 service;

    ApiDownloadListener(PermissionDownloadServiceApi26 service) {
        super();
        this.service = service;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Only tasks that completed and produced a file are moved; errors, cancels and other end
        // causes leave whatever OkDownload wrote in place.
        if (cause == EndCause.COMPLETED && task.getFile() != null) {
            // The tag is the script name that handleScriptList set with setTag, so the final file
            // name comes from the server reply.
            File target = new File(service.downloadDir, task.getTag().toString());
            if (!isInsideDir(service.downloadDir, target)) {
                return;
            }
            task.getFile().renameTo(target);
            // TextUtils.equals is null-safe, and only the one matching script triggers a reload of
            // the permission rules, after it has been moved to its final name.
            if (TextUtils.equals(task.getTag().toString(), StringDecoder.decode(""))) {
                RomPermissionUtil.loadPermissionsAsync(RomPermissionHelper.getInstance().getAppContext());
            }
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments. For example, with dir "/data/x" and tag
     * "../y", the target resolves to "/data/y", which does not start with "/data/x/", so the
     * method returns false. The trailing separator stops a sibling such as "/data/x2/a" from
     * matching. Any IOException also yields false, and then no move happens.
     */
    private static boolean isInsideDir(String dir, File target) {
        try {
            String base = new File(dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
