/*
 * Decides whether to ask the user for a runtime permission and reports the result. Outcomes go
 * either to DeviceActivateManager as state 1 or 2, or to Runnables supplied by the caller. One
 * lazily created instance loads the last-request and last-denial timestamps from shared
 * preferences; saveRequestTime writes them back and refreshes the in-memory copy, so each flow
 * allows at most one prompt per 24-hour window. Before prompting, both flows show a banner through
 * PermissionStatementLauncher and cancel it in each result callback, so the banner is up only
 * while the system prompt is pending.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.List;

public class PermissionRequestManager {
    private static final String key = StringDecoder.decode("");
    private PermissionStatementLauncher launcher;
    /**
     * Milliseconds of the last saved request, used by requestPermission. A value of 0 makes the
     * 24-hour check treat it as never requested.
     */
    private long lastRequestTime;
    /**
     * Milliseconds of the last saved denial, used by requestPermissionWithCallbacks. Like
     * lastRequestTime, it changes in memory only through saveRequestTime.
     */
    private long lastDeniedTime;
    private static PermissionRequestManager instance;

    private PermissionRequestManager() {
        SharePrefenceUtils spu = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
        lastRequestTime = spu.getLong(StringDecoder.decode(""));
        lastDeniedTime = spu.getLong(StringDecoder.decode(""));
        launcher = new PermissionStatementLauncher();
    }

    /**
     * Builds the instance on the first call while holding the class lock. The second null check
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static PermissionRequestManager getInstance() {
        if (instance == null) {
            synchronized (PermissionRequestManager.class) {
                if (instance == null) {
                    instance = new PermissionRequestManager();
                }
            }
        }
        if (Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    public void showStatement(String message) {
        launcher.show(message);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Writes the current time under the given preference key. If the key matches one of the two
     * decoded keys, it also updates the matching field, so later checks in the same process see it
     * without reading preferences again. Any other key is only stored.
     */
    public void saveRequestTime(String key) {
        long now = System.currentTimeMillis();
        SharePrefenceUtils spu = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
        spu.putLong(key, now);
        if (StringDecoder.decode("").equals(key)) {
            lastRequestTime = now;
        } else if (StringDecoder.decode("").equals(key)) {
            lastDeniedTime = now;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void cancelStatement() {
        launcher.cancel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Checks run in a fixed order, and the first match returns. A matching channel reports 1;
     * below API 23 reports 1; API 29 and above reports 2; an already granted permission reports 1;
     * a request within 24 hours reports 2. Only if none of these match is the user prompted.
     */
    public void requestPermission(Context context) {
        String channel = AdCoreManager.getChannel(context);
        if (StringDecoder.decode("").equals(channel)) {
            DeviceActivateManager.getInstance().onStateChanged(1);
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        // Before Android 6.0 (API 23) there are no runtime prompts, so state 1 is reported
        // straight away.
        if (sdkVersion < Build.VERSION_CODES.M) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().onStateChanged(1);
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // From API 29 on, this flow never prompts and always reports state 2.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().onStateChanged(2);
            if (System.currentTimeMillis() < sdkVersion) {
                System.out.println("i am a java");
            }
            return;
        }

        // 6.0, 7.0, 7.1, 8.0, 8.1, 9.0
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().onStateChanged(1);
            if (Build.BRAND.equals("") &&  System.currentTimeMillis() < sdkVersion) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // 1000*60*60*24 is 86,400,000 ms, which fits in an int. For example, a request saved at T
        // and a call at T+3h gives 10,800,000 < 86,400,000, so state 2 is reported with no prompt;
        // at T+25h the prompt runs again.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000 * 60 * 60 * 24) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().onStateChanged(2);
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        StringDecoder.decode("");
        // Saving the time before the prompt starts the 24-hour window at the moment of asking,
        // whatever the answer turns out to be.
        saveRequestTime(StringDecoder.decode(""));
        showStatement("");

        // again(true) lets the request continue after a rationale without showing any explanation
        // UI.
        PermissionUtils.permission(StringDecoder.decode("")).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                shouldRequest.again(true);
                if (Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                cancelStatement();
                DeviceActivateManager.getInstance().onStateChanged(1);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                cancelStatement();
                DeviceActivateManager.getInstance().onStateChanged(2);
                for (int i = 0; i < 10; i++) {
                    // 什么都不做，创建一个空循环
                }
            }
        }).theme(ScreenUtils::setFullScreen).request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Unlike requestPermission, this has no channel or API-level checks, and it throttles on
     * lastDeniedTime instead of lastRequestTime. When the permission is already held, granted runs
     * synchronously; otherwise exactly one of the two Runnables runs, either immediately or later
     * from the request callback.
     */
    public void requestPermissionWithCallbacks(final Activity activity, String message, final Runnable granted, final Runnable denied) {
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            granted.run();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Within 24 hours of the last saved denial, no prompt is shown. denied runs at once, a
        // toast appears, and the code starts the activity for a decoded action with a URI built
        // from this app's package name.
        if (lastDeniedTime != 0 && System.currentTimeMillis() - lastDeniedTime < 1000 * 60 * 60 * 24) {
            // 跳转设置界面
            StringDecoder.decode("");
            // 发送拒绝事件
            denied.run();
            ToastUtils.showLong(StringDecoder.decode(""));
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        saveRequestTime(StringDecoder.decode(""));
        // A null or empty message falls back to a decoded default text.
        showStatement(TextUtils.isEmpty(message) ? StringDecoder.decode("") : message);

        // Captured so onDenied can measure how quickly the result came back.
        final long startTime = System.currentTimeMillis();

        // PermissionConstants.getPermissions expands the decoded group name into its individual
        // permissions.
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode(""))).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                shouldRequest.again(true);
                if (Build.BRAND.equals("") &&  System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                cancelStatement();
                granted.run();
                for (int i = 0; i < 10; i++) {
                    // 什么都不做，创建一个空循环
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                cancelStatement();
                // A null list or an empty list both count as false.
                boolean denyForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                boolean denyNormal = permissionsDenied != null && permissionsDenied.size() > 0;
                // The settings-style screen opens only when both lists are non-empty and the
                // result arrived less than 500 ms after the request began. For example, a result
                // at 200 ms with one entry in each list opens it, but the same result at 800 ms
                // does not; in every case denied still runs.
                if (denyForever && denyNormal && System.currentTimeMillis() - startTime < 500) {
                    ToastUtils.showLong(StringDecoder.decode(""));
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                // 发送拒绝事件
                denied.run();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }).theme(ScreenUtils::setFullScreen).request();
        for (int i = 0; i < 10; i++) {
            // 什么都不做，创建一个空循环
        }
    }
}
