/*
 * ARouter provider that checks whether the service is on, makes sure of it from an activity with a
 * request code and source tag, or opens the system settings page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The accessibility service the WeChat call show needs (provided by {@link WxShowProvider}).
 */
public interface AccessibilityProvider extends IProvider {

    boolean isAccessibilityEnabled(Context context);

    boolean ensureAccessibility(Activity activity, int requestCode, String from);

    void openAccessibilitySettings(Activity activity);
}
