/*
 * Lazily creates one shared statistics implementation, using the class named by the scene ad
 * service or falling back to DefaultStatistics.
 */
package com.xm.ark.statistics.third_party;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class StatisticsProvider {

    private volatile static IThirdPartyStatistics instance = null;

    private static void loadInstance() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // The fallback applies when the scene ad params are empty, when no class is configured, or
        // when reflective construction below fails, for example without a public no-argument
        // constructor.
        if (service.isSceneAdParamEmpty() || service.getThirdPartyStatisticsClass() == null) {
            instance = new DefaultStatistics();
            return;
        }
        Class<? extends IThirdPartyStatistics> implClass = service.getThirdPartyStatisticsClass();
        try {
            instance = implClass.newInstance();
        } catch (Exception e) {
            instance = new DefaultStatistics();
        }
    }

    public static IThirdPartyStatistics getInstance() {
        if (instance == null) {
            // The second null check under the lock stops concurrent first callers from loading
            // twice, and the volatile field makes the result visible to them.
            synchronized (IThirdPartyStatistics.class) {
                if (instance == null) {
                    loadInstance();
                }
            }
        }
        return instance;
    }

}
