/*
 * Handles a download-finished broadcast by looking up the finished download by id in the owning
 * AppInstallTracker's DownloadManager, resolving its local file path and opening the installer for
 * that file. It then removes the package tied to that download id from the tracker's in-progress
 * set and tells the tracker the download has ended. All of this works on the tracker's context,
 * downloadManager and package collections.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final AppInstallTracker owner;

    DownloadCompleteReceiver(AppInstallTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals(StringDecoder.decode(""))) {
            // -1 is the value used when the download id extra is absent.
            long downloadApkId = intent.getLongExtra(StringDecoder.decode(""), -1);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            Cursor cursor = null;
            String filename = null;
            try {
                cursor = this.owner.downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    // Above API 23 the column holds a URI string, which is reduced to its path; on
                    // older versions the column value is used as the filename directly.
                    if (Build.VERSION.SDK_INT > 23) {
                        String filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        if (filePath != null) {
                            filename = Uri.parse(filePath).getPath();
                        }
                    } else {
                        filename = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged. filename stays null, so installation is skipped,
                // but the bookkeeping below still runs.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (filename != null) {
                AppUtils.gotoInstall(this.owner.context, new File(filename));
            }
            // This cleanup runs whether or not a file was found, so the tracker stops treating the
            // package as downloading either way.
            String installPackage = this.owner.downloadPackages.get(downloadApkId);
            this.owner.downloadingPackages.remove(installPackage);
            AppInstallTracker.onDownloadFinished(this.owner);
        }
    }
}
