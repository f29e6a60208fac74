/*
 * Marker interface that lets ARouter look up a lock-screen provider; it adds nothing to IProvider.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LockScreenService extends IProvider {
}
