/*
 * Declares no methods of its own; it only marks an ARouter provider.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WelfareService extends IProvider {
}
