/*
 * Holds one process-wide snapshot map of source id configs. An update replaces the whole map with
 * a copy, or with an empty map on null. The volatile field makes each new snapshot visible to
 * other threads.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务端下发的各广告平台id配置（按平台大写名），由全局广告配置更新
 */
public class AdSourceConfigManager {

    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    private volatile Map<String, AdSourceIDConfig> sourceIdConfigs = Collections.emptyMap();

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        return sourceIdConfigs;
    }

    public void updateSourceIdConfigs(Map<String, AdSourceIDConfig> configs) {
        sourceIdConfigs = configs == null ? Collections.emptyMap() : new HashMap<>(configs);
    }
}
