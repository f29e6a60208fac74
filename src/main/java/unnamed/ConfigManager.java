/*
 * A process-wide singleton holding the call-show module's links to the host app. App callbacks are
 * resolved once through the router and cached. The permission checker looks up its provider again
 * on every call. The setting listener is a plain field the host sets and later readers fetch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obraren.tool.router.RouterServiceManager;

/**
 * What the call-show module gets from the host app: the app callbacks and the accessibility
 * permission of the WeChat call show (both providers found by their router paths), and the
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
            // While the router returns null the field stays null, so the lookup is retried on the
            // next call; the first non-null result is kept.
            appCallbacks = findProvider("/app/callShowAppProvider");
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

    /**
     * The provider type is inferred from the assignment target, so a provider at that path of
     * another type would fail only when the result is used.
     */
    static <T extends IProvider> T findProvider(String path) {
        return RouterServiceManager.getInstance().findProvider(path);
    }

    /** The accessibility permission of the WeChat call show. */
    public static final class PermissionChecker {

        public boolean isGranted(Context context) {
            AccessibilityProvider provider = findProvider("/wxshow/provider");
            // False when the context is null or no provider is registered at the path; otherwise
            // the provider decides.
            return context != null && provider != null && provider.isAccessibilityEnabled(context);
        }

        public void request(Activity activity) {
            AccessibilityProvider provider = findProvider("/wxshow/provider");
            // Does nothing when no provider is registered, so callers get no sign that settings
            // were not opened.
            if (provider != null) {
                provider.openAccessibilitySettings(activity);
            }
        }
    }

    public interface SettingListener {
        void onSettingResult(boolean success);
    }
}
