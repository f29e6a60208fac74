package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * What the call-show module gets from the host app: the app callbacks and the accessibility
 * permission of the WeChat call show (both providers found through the router), and the
 * listener of the new-user setting result.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final PermissionChecker permissionChecker = new PermissionChecker();
    private AppCallbacks appCallbacks;
    private SettingListener settingListener;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AppCallbacks getAppCallbacks() {
        if (appCallbacks == null) {
            appCallbacks = findProvider(AppCallbacks.class);
        }
        return appCallbacks;
    }

    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public SettingListener getSettingListener() {
        return settingListener;
    }

    /** Set by the host app that waits for the result of the new-user setting. */
    public void setSettingListener(SettingListener listener) {
        settingListener = listener;
    }

    static <T extends IProvider> T findProvider(Class<T> type) {
        try {
            return ARouter.getInstance().navigation(type);
        } catch (Exception e) {
            // the router is not started: no provider
            return null;
        }
    }

    /** The accessibility permission of the WeChat call show. */
    public static final class PermissionChecker {

        public boolean isGranted(Context context) {
            AccessibilityProvider provider = findProvider(AccessibilityProvider.class);
            return context != null && provider != null && provider.isAccessibilityEnabled(context);
        }

        public void request(Activity activity) {
            AccessibilityProvider provider = findProvider(AccessibilityProvider.class);
            if (provider != null) {
                provider.openAccessibilitySettings(activity);
            }
        }
    }

    public interface SettingListener {
        void onSettingResult(boolean success);
    }
}
