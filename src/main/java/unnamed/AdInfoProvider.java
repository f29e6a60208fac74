package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 基础信息提供者
 */
public interface AdInfoProvider extends IProvider {

    /**
     * 返回 用户id
     */
    String getUserId();

    /**
     * 设备id
     */
    String getDeviceId();

    /**
     *  对应广告平台的appId
     */
    String getAppId();

    /**
     *  对应广告平台的appKey
     */
    String getAppKey();

    /**
     * 返回用户token
     */
    String getToken();

    /**
     * 用户归属地
     */
    String getRegion();

    /**
     * 渠道
     */
    String getChannelId();
}
