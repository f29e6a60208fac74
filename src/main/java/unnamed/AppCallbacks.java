/*
 * An ARouter provider through which the module reads debug mode and channel, and reports
 * show-state changes and resumed activities.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the host app offers the call-show module (provided by {@link CallShowAppProvider}).
 */
public interface AppCallbacks extends IProvider {

    boolean isDebug();

    void onShowStateChanged(boolean show);

    void onActivityResumed(Activity activity);

    String getChannel();
}
