/*
 * Setup contract for ARouter-injected modules, each given a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ark路由模块：ARouter会自动对IProvider实现类进行注入
 */
public interface RouteProvider extends IProvider {

    void setUp(Context context);

}
