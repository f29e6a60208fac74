/*
 * ARouter provider interface; registerPush takes the Context under which the push registration
 * runs.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送模块：注册各厂商推送
 */
public interface PushService extends IProvider {

    void registerPush(Context context);
}
