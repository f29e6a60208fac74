/*
 * Gates a WeChat call-show feature on an accessibility service and is registered with ARouter as a
 * provider. ensureAccessibility saves the caller's source and opens a fix-tool screen for a result
 * when permissions or the service are missing. Otherwise it starts the service if it is not
 * running and reports success. openAccessibilitySettings opens system settings and starts a guide
 * screen on top of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import callshow.common.util.videoringtone.VideoRingtoneHelper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ServiceUtils;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.util.RomPermissionUtil;
import com.tiger.wxshow.R;
import com.tiger.wxshow.service.WxShowAccessibilityService;
import com.obraren.tool.utils.KeyValueStore;

@Route(path = "/wxshow/provider")
public class WxShowProvider implements AccessibilityProvider{
    @Override
    public boolean isAccessibilityEnabled(Context context) {
        // True only when the accessibility service is currently running; whether it is enabled in
        // settings is not checked.
        return ServiceUtils.isServiceRunning(WxShowAccessibilityService.class);
    }

    @Override
    public boolean ensureAccessibility(Activity activity, int requestCode,String from) {
        // Saved before any check, so the source is kept on both branches.
        KeyValueStore.putString("WEIXIN_CALL_SHOW",from);
        // && binds tighter than ||, so this is (video permissions missing and not all ROM
        // permissions granted) or service not running. Example: video permissions missing but all
        // ROM permissions granted and the service running gives false || false, so the else branch
        // runs.
        if(!VideoRingtoneHelper.hasPermissions(activity)&&!RomPermissionUtil.areAllPermissionsGranted()||!ServiceUtils.isServiceRunning(WxShowAccessibilityService.class)){
            Postcard card = ARouter.getInstance().build("/callshow/FixToolActivity").withString("fromPath", "wxCallShow");
            // Resolves the route to its destination class so an explicit Intent can be started for
            // a result under requestCode.
            LogisticsCenter.completion(card);
            Intent intent=new Intent(activity,card.getDestination());
            intent.putExtras(card.getExtras());
            activity.startActivityForResult(intent,requestCode);
            // false tells the caller to wait for the fix-tool result before going on.
            return false;
        }else {
            // Uses the name-based running check and starts the service only when it reports not
            // running.
            if (!ServiceUtils.isServiceRunning(WxShowAccessibilityService.class.getCanonicalName())) {
                Intent intent = new Intent(activity, WxShowAccessibilityService.class);
                activity.startService(intent);
            }
            return true;
        }
    }

    @Override
    public void openAccessibilitySettings(final Activity activity) {
        // If the accessibility settings screen cannot be launched, the general settings screen is
        // opened instead.
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            e.printStackTrace();
        }
        // Started after settings, so the guide with its tip naming the service label appears on
        // top of it.
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tips","找到 " + activity.getString(R.string.wx_show_accessibility_name2)+"，并打开权限");
        activity.startActivity(intent);
    }

    /**
     * Needs no set-up.
     */
    @Override
    public void init(Context context) {

    }
}
