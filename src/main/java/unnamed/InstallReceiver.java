package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.AppUtils;

/**
 * Receives broadcasts and, when the package in the intent is pending in the owning tracker,
 * launches that app, removes it from the pending set and notifies the tracker.
 */
class InstallReceiver extends BroadcastReceiver {

    final AppInstallTracker owner;

    InstallReceiver(AppInstallTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics helper before any action filtering.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals(StringDecoder.decode(""))) {
            // The intent data is a package URI, so its scheme-specific part is the bare package
            // name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (AppInstallTracker.getPendingPackages(owner).contains(packageName)) {
                // 启动待处理列表中的这个应用
                AppUtils.launchApp(context, packageName);
                // 移除掉相应的包名
                AppInstallTracker.getPendingPackages(owner).remove(packageName);
                // Runs after the removal, and only for a package that was pending.
                AppInstallTracker.onAppLaunched(owner);
            }
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

}
