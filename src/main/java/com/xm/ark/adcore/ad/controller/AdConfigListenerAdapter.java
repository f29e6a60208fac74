/*
 * Wraps a caller's ConfigListener. A loaded config is saved to AdConfigCache under this position
 * id before it is passed on. A failure is passed on without touching the cache.
 */
package com.xm.ark.adcore.ad.controller;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.ConfigListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;

/**
 * 广告位配置请求成功时先缓存配置（请求失败时用），再交给调用方
 */
final class AdConfigListenerAdapter implements ConfigListener {

    private final AdConfigManager configManager;
    private final ConfigListener listener;
    private final String positionId;

    AdConfigListenerAdapter(AdConfigManager configManager, ConfigListener listener, String positionId) {
        this.configManager = configManager;
        this.listener = listener;
        this.positionId = positionId;
    }

    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        // Configs that came from the local cache are not written back to it.
        if (!config.isLocalCacheConfig()) {
            AdConfigCache.savePositionConfig(positionId, config);
        }
        // The listener may be null; then loading only updates the cache.
        if (listener != null) {
            listener.onConfigLoaded(config);
        }
    }

    @Override
    public void onConfigFail(int code, String msg) {
        if (listener != null) {
            listener.onConfigFail(code, msg);
        }
    }
}
