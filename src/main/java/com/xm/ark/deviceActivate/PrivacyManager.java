package com.xm.ark.deviceActivate;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 隐私协议开关：开启时需用户同意隐私协议后才做设备激活等操作
 */
public class PrivacyManager {

    private static volatile PrivacyManager instance;

    private boolean privacyEnabled = true;

    private PrivacyManager() {
        if (AdCoreManager.getApp() != null) {
            privacyEnabled = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""))
                    .getBoolean(StringDecoder.decode(""), true);
        }
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    public boolean isPrivacyEnabled() {
        return privacyEnabled;
    }

    /**
     * @param enabled 是否开启隐私协议
     * @param save    是否保存（下次启动仍有效）
     */
    public void setPrivacyEnabled(boolean enabled, boolean save) {
        privacyEnabled = enabled;
        if (save && AdCoreManager.getApp() != null) {
            new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""))
                    .putBoolean(StringDecoder.decode(""), enabled);
        }
    }
}
