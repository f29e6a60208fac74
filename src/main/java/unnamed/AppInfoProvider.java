/*
 * ARouter provider interface that supplies app identity values, the ad event listener, and the
 * ad-enabled and test-mode flags.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppInfoProvider extends IProvider {

    AdEventListener getAdConfig();

    String getDeviceId();

    String getChannelId();

    String getAppKey();

    String getUserId();

    boolean isAdEnabled();

    boolean isTestMode();
}
