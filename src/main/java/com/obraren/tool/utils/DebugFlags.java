/*
 * Holds a process-wide debug switch and, only while it is on, tests whether the active data source
 * identifiers contain a fixed decoded marker.
 */
package com.obraren.tool.utils;

import unnamed.ChannelCache;

import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.router.RouterServiceManager;

/**
 * 调试相关功能开关
 */
public class DebugFlags {


    /**
     * Starts off, so hasMatchingSource returns false until setEnabled(true) is called.
     */
    private static boolean enabled = false;
    /**
     * 当前版本是否有"调试"功能
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 调试模式下当前数据源是否包含指定标识
     */
    public static boolean hasMatchingSource() {
        if (isEnabled()) {
            String dataSourceId = ChannelCache.getDataSourceId();
            // A non-empty cached id takes precedence; only an empty one falls back to the network
            // config, where net mode 0 selects the default id list and any other mode selects the
            // alternate list.
            if (!dataSourceId.isEmpty()) {
                return dataSourceId.contains(StringDecoder.decode("WVZEQA=="));
            } else {
                String allDataSourceIds;
                if (RouterServiceManager.getInstance().getNetConfig().getNetMode() == 0) {
                    allDataSourceIds = RouterServiceManager.getInstance().getNetConfig().getDefaultDataSourceIds();
                } else {
                    allDataSourceIds = RouterServiceManager.getInstance().getNetConfig().getAlternateDataSourceIds();
                }
                return allDataSourceIds.contains(StringDecoder.decode("WVZEQA=="));
            }
        }
        return false;
    }

    public static void setEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }
}
