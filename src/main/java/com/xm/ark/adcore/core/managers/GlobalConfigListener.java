/*
 * Reacts to global config events by reloading impression limits and by starting or stopping a
 * cache manager according to the high-price unshown recycle status. The manager is kept in one
 * field, so repeated events with the same status neither create a second one nor stop an already
 * stopped one.
 */
package com.xm.ark.adcore.core.managers;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.cacheNoty.AdCacheManager;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GlobalConfigEvent;

public class GlobalConfigListener {
    /**
     * Null whenever recycling is off; non-null means a manager has been started.
     */
    private AdCacheManager cacheController;

    /**
     * EventBus delivers this on the main thread, so the field is only touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(GlobalConfigEvent event) {
        GlobalConfigBean config = event.getConfig();
        if (config != null) {
            // Limits are reloaded on every non-null config, whatever the frequency settings say.
            ImpressionLimiter.loadConfig(config);
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = config.adFrequencyConfig;
            if (adFrequencyConfig != null) {
                // A status of 1 turns recycling on; any other value turns it off, while a missing
                // adFrequencyConfig leaves the current state unchanged.
                if (adFrequencyConfig.highPriceUnshowRecycleStatus == 1) {
                    if (cacheController == null) {
                        cacheController = new AdCacheManager();

                        cacheController.startCaching();
                        cacheController.resumeCaching();
                    }
                } else {
                    if (cacheController != null) {
                        cacheController.stopTimer();
                        cacheController.attach();
                    }
                    // Clearing the field lets a later status of 1 build and start a fresh manager.
                    cacheController = null;

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
        }
    }
}
