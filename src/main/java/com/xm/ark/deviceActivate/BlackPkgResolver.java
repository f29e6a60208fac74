/*
 * Fetches a server list of package names once per process, checks which of them are installed, and
 * delivers the first installed one, or null, to every waiting callback. addCallback starts the
 * single request and queues callers while it runs. finish records the result, marks it resolved
 * and drains the queue, so later callers get the cached result at once. A failed request also
 * resolves with null, so it is not retried in this process.
 */
package com.xm.ark.deviceActivate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云黑应用：拉取云黑包名列表，检查本机是否安装了其中之一。
 * 检查完成后回调安装的云黑包名（没有时为 null）。
 */
public class BlackPkgResolver {

    public interface Callback {
        void onResult(String pkgName);
    }

    private static volatile BlackPkgResolver instance;

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean requesting;
    private boolean resolved;
    private String installedPkgName;

    private BlackPkgResolver() {
    }

    /**
     * The volatile field plus the second null check inside the lock let concurrent first calls
     * share one instance.
     */
    public static BlackPkgResolver getInstance() {
        if (instance == null) {
            synchronized (BlackPkgResolver.class) {
                if (instance == null) {
                    instance = new BlackPkgResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 已检查到的安装的云黑包名
     */
    public String getInstalledPkgName() {
        return installedPkgName;
    }

    /**
     * 检查完成后回调；已检查过则直接回调
     */
    public void addCallback(Context context, Callback callback) {
        // Under the lock, only the first caller before resolution sets requesting and goes on to
        // send the request; the others enqueue and return, so one network call serves them all.
        synchronized (this) {
            if (!resolved) {
                callbacks.add(callback);
                if (requesting) {
                    return;
                }
                requesting = true;
            }
        }
        // Once resolved, callers skip the queue and are answered at once on their own thread with
        // the cached name.
        if (resolved) {
            callback.onResult(installedPkgName);
            return;
        }
        // The application context is used so the request and package lookups do not hold the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        final BlackPkgNetController controller = new BlackPkgNetController(appContext);
        controller.requestData(response -> {
            List<String> installed = findInstalled(appContext, response);
            // The first and full lists are posted back only when something is installed; the first
            // entry in server order is the one reported.
            if (!installed.isEmpty()) {
                controller.postValues(installed.get(0), installed, null, null);
            }
            finish(installed.isEmpty() ? null : installed.get(0));
        }, error -> finish(null));
    }

    /**
     * Returns an empty list when the body is not JSON or lacks the array; blank entries are
     * skipped, and a package counts as installed when getPackageInfo finds it. For example
     * ["a","","b"] with only b installed yields [b].
     */
    private static List<String> findInstalled(Context context, String response) {
        List<String> installed = new ArrayList<>();
        try {
            JSONArray pkgs = new JSONObject(response).optJSONArray(StringDecoder.decode(""));
            if (pkgs == null) {
                return installed;
            }
            PackageManager pm = context.getPackageManager();
            for (int i = 0; i < pkgs.length(); i++) {
                String pkg = pkgs.optString(i);
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                try {
                    pm.getPackageInfo(pkg, 0);
                    installed.add(pkg);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Copies and clears the queue under the lock, then calls back outside it, so a callback that
     * calls addCallback again sees resolved and is answered directly instead of changing the list
     * being looped over.
     */
    private void finish(String pkgName) {
        List<Callback> pending;
        synchronized (this) {
            installedPkgName = pkgName;
            resolved = true;
            requesting = false;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback callback : pending) {
            callback.onResult(pkgName);
        }
    }
}
