/*
 * Callback handing over a loaded ad's statistics bean and its loader.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public interface AdLoadListener {

    void onAdLoaded(StatisticsAdBean adBean, AdLoader adLoader);
}
