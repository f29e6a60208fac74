/*
 * Helpers for a FileDownloader-based download flow: a static holder for the app Context, pre-start
 * checks and thread-pool factories. Each check posts a message snapshot into MessageSnapshotFlow
 * and returns true when it finds its case, so callers act on the boolean while listeners receive
 * the snapshot. Both pool factories name their threads with a "FileDownloader-" prefix through
 * NamedThreadFactory.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    @Nullable
    public static Context getAppContext() {
        // Null until setAppContext has been called.
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Emits a warn snapshot when the model is already being downloaded.
     */
    public static boolean notifyIfCompleted(int downloadId, @NonNull FileDownloadModel model
        , IThreadPoolMonitor helper, boolean earlyCheck) {
        // The warn snapshot carries the model's current soFar and total bytes; false means nothing
        // was posted.
        if (helper.isDownloading(model)) {
            MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.catchWarn(downloadId,
                    model.getSoFar(), model.getTotal(), earlyCheck));
            return true;
        }

        return false;
    }

    public static boolean checkFileExists(int downloadId, @Nullable String targetFilePath
        , boolean forceReDownload, boolean inspectingCompleted) {
        boolean fileExist = false;
        // forceReDownload or a null path skips the check and returns false. Otherwise an existing
        // target file posts a reusable-old-file snapshot and returns true.
        if (!forceReDownload && targetFilePath != null) {
            File targetFile = new File(targetFilePath);
            fileExist = targetFile.exists();
            if (fileExist) {
                MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.catchCanReusedOldFile(
                        downloadId, targetFile, inspectingCompleted));
            }

        }

        return fileExist;
    }

    public static boolean checkPathConflict(int downloadId, long totalBytes, @Nullable String tempFilePath
        , @Nullable String targetFilePath, @NonNull IThreadPoolMonitor helper) {
        // Both paths must be non-null to check; otherwise the result is false and nothing is
        // posted.
        if (targetFilePath != null && tempFilePath != null) {
            // 0 means no other running task uses this temp path; any other id names the
            // conflicting task and goes into the PathConflictException.
            final int associatedId = helper.findRunningTaskIdBySameTempPath(tempFilePath, downloadId);
            final boolean occurred = associatedId != 0;
            if (occurred) {
                MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.catchException(downloadId, totalBytes,
                        new PathConflictException(associatedId, tempFilePath, targetFilePath)));
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @param coreThreadNum core and maximum pool size.
     * @param prefix the name prefix.
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor createFixedThreadPool(int coreThreadNum, String prefix) {
        // Unbounded queue: once coreThreadNum threads are busy, further tasks wait instead of
        // being rejected, so the pool never grows past coreThreadNum.
        final LinkedBlockingQueue<Runnable> sDownloadPoolQueue = new LinkedBlockingQueue<>();

        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                coreThreadNum,
                coreThreadNum, 15, TimeUnit.SECONDS, sDownloadPoolQueue,
                new NamedThreadFactory(prefix));
        // Lets even core threads end after 15 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);

        return executor;
    }

    /**
     *
     * @param prefix the name prefix.
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor createCachedThreadPool(String prefix) {
        // Zero core threads with a SynchronousQueue: each task goes to an idle thread or a new
        // one, with no practical cap, and idle threads end after 15 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                15, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory(prefix));
    }

    static class NamedThreadFactory implements ThreadFactory {

        /**
         * Per-factory counter starting at 1, so each pool numbers its own threads.
         */
        private final AtomicInteger THREAD_SEQ = new AtomicInteger(1);

        private final String namePrefix;

        private final ThreadGroup group;

        static {
            new AtomicInteger(1);
        }

        NamedThreadFactory(String prefix) {
            // Threads join the thread group of whichever thread constructs the factory.
            group = Thread.currentThread().getThreadGroup();
            int flag = AppConstants.FLAG;
            // newThread builds each thread name from this prefix and THREAD_SEQ through
            // StringHelper.appendNext.
            namePrefix = StringHelper.concat("FileDownloader-", prefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the stack size to the platform default.
            final Thread t =
                    new Thread(group, r, StringHelper.appendNext(THREAD_SEQ, new StringBuilder().append(namePrefix)),
                            0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset: pool threads end up non-daemon with normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
