/*
 * Declares an ARouter provider that starts the ad module and loads an ad for a given context and
 * parameter set.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 广告入口
 */
public interface AdProvider extends IProvider {
    void start();
    void loadAd(Context context, AdLoadParams params);
}
