/*
 * Lazily created singleton that finds ARouter services by route path and caches them in a map.
 * Each typed getter calls findProvider and handles a missing service in one of four ways. Several
 * getters return null. getAdProvider and getRouteProvider build a new anonymous no-op object.
 * getShowProvider and getCallCheckService fall back to one shared ToolLaunchServiceImpl. The
 * remaining config and service getters return the shared EmptyProvider, whose methods answer "", 0
 * or false.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.callshow.StringDecoder;

import java.util.HashMap;

import unnamed.AdInfoProvider;
import unnamed.AdLoadParams;
import unnamed.AdProvider;
import unnamed.AppInfoProvider;
import unnamed.LockScreenService;
import unnamed.PushService;
import unnamed.RouteProvider;
import unnamed.ShowProvider;
import unnamed.SinglePageService;
import unnamed.ToolLaunchServiceImpl;
import unnamed.WelfareService;

public class RouterServiceManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RouterServiceManager instance;
    /**
     * Cache keyed by route path. A path whose navigation returned null is stored with a null value
     * and is not looked up again.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();
    /**
     * Built lazily by getToolLaunchService and shared by getShowProvider and getCallCheckService.
     */
    private ShowProvider toolLaunchService;
    
    public static RouterServiceManager getInstance() {
        // The first check avoids locking once the instance exists. The second check inside the
        // lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (RouterServiceManager.class) {
                if (instance == null) {
                    instance = new RouterServiceManager();
                }
            }
        }
        return instance;
    }
    
    @Nullable
    public AppInfoProvider getAppInfoProvider() {
        // Returns null when no provider is registered for the path, so callers must check the
        // result.
        return findProvider(StringDecoder.decode(""));
    }
    
    @Nullable
    public SinglePageService getSinglePageService() {
        return findProvider(StringDecoder.decode(""));
    }
    
    
    @Nullable
    public WelfareService getWelfareService() {
        return findProvider(StringDecoder.decode(""));
    }
    
    
    @Nullable
    public LockScreenService getLockScreenService() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public PushService getPushService() {
        return findProvider(StringDecoder.decode(""));
    }
    
    /**
     * 未找到服务时返回空实现
     */
    @Nullable
    public AdProvider getAdProvider() {
        AdProvider provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        }else {
            // The no-op fallback is not cached, so each call without a registered provider creates
            // a new object.
            return new AdProvider() {
                @Override
                public void init(Context context) {
                
                }
    
                @Override
                public void start() {
                
                }
    
                @Override
                public void loadAd(Context context, AdLoadParams adLoadParams) {
                
                }
            };
        }
    }
    
    /**
     * 未找到服务时返回应用内的实现
     */
    @Nullable
    public ShowProvider getShowProvider() {
        ShowProvider provider = findProvider(StringDecoder.decode(""));
        // Falls back to the shared in-app implementation, so the result is never null despite the
        // annotation.
        return provider != null ? provider : getToolLaunchService();
    }

    /**
     * 未找到服务时返回应用内的实现
     */
    @Nullable
    public ShowProvider getCallCheckService() {
        ShowProvider provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : getToolLaunchService();
    }

    /**
     * synchronized so that concurrent first calls still create only one ToolLaunchServiceImpl.
     */
    private synchronized ShowProvider getToolLaunchService() {
        if (toolLaunchService == null) {
            toolLaunchService = new ToolLaunchServiceImpl();
        }
        return toolLaunchService;
    }

    @Nullable
    public AdProvider getAdService() {
        // Unlike getAdProvider, this returns null instead of a no-op object when nothing is found.
        return findProvider(StringDecoder.decode(""));
    }

    /**
     * 以下服务未找到时返回空实现（空串、0、false）
     */
    public AdInfoProvider getAdInfoProvider() {
        AdInfoProvider provider = findProvider(StringDecoder.decode(""));
        // Every getter below shares the single EmptyProvider instance as its fallback.
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public WeixinConfigProvider getWeixinConfigProvider() {
        WeixinConfigProvider provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public CdService getCdService() {
        CdService provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public BdService getBdService() {
        BdService provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public AppConfigProvider getAppConfig() {
        AppConfigProvider provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public NetConfigProvider getNetConfig() {
        NetConfigProvider provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public DeviceService getDeviceService() {
        DeviceService provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }

    public AppService getAppService() {
        AppService provider = findProvider(StringDecoder.decode(""));
        return provider != null ? provider : EmptyProvider.INSTANCE;
    }
    
    /**
     * 未找到服务时返回空实现
     */
    @Nullable
    public RouteProvider getRouteProvider(){
        RouteProvider service = findProvider(StringDecoder.decode(""));
        if(service != null){
            return service;
        }
        // Created anew on each call when the route is missing; it is not stored in the cache.
        return new RouteProvider() {
            @Override
            public void init(Context context) {
            
            }
    
            @Override
            public void setUp(Context context) {
    
            }
        };
    }
    
    /**
     * 按路由路径获取服务，结果会被缓存
     */
    @Nullable
    public <T extends IProvider> T findProvider(String serviceName) {
        // A null or empty path returns null without touching the cache.
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        // containsKey is used instead of a null check on get, so a cached null result is returned
        // as is rather than triggering another lookup.
        if (providers.containsKey(serviceName)) {
            IProvider iProvider = providers.get(serviceName);
            return (T) iProvider;
        }
        else {
            IProvider iProvider = null;
            try {
                // navigation() returns Object. The cast to T is unchecked, so a type mismatch only
                // shows up as a ClassCastException where the caller assigns the result.
                iProvider = (IProvider) ARouter.getInstance()
                        .build(serviceName)
                        .navigation();
                providers.put(serviceName, iProvider);
            }
            catch (Exception e) {
                // A lookup that throws leaves nothing in the cache and returns null, so the next
                // call for the same path tries ARouter again.
                e.printStackTrace();
            }
            return (T) iProvider;
        }
    }

    /**
     * 服务的空实现
     */
    private static final class EmptyProvider implements AdInfoProvider, WeixinConfigProvider, CdService, BdService,
            AppConfigProvider, NetConfigProvider, DeviceService, AppService {

        /**
         * One stateless instance, shared by all the fallback getters.
         */
        static final EmptyProvider INSTANCE = new EmptyProvider();

        /**
         * Every method here returns "", 0 or false and init does nothing, so callers get harmless
         * defaults instead of null.
         */
        @Override public void init(Context context) { }
        @Override public String getUserId() { return ""; }
        @Override public String getDeviceId() { return ""; }
        @Override public String getAppId() { return ""; }
        @Override public String getAppKey() { return ""; }
        @Override public String getToken() { return ""; }
        @Override public String getRegion() { return ""; }
        @Override public String getChannelId() { return ""; }
        @Override public String getAppSecret() { return ""; }
        @Override public String getPrdId() { return ""; }
        @Override public String getActivityChannel() { return ""; }
        @Override public String getCurrentChannel() { return ""; }
        @Override public String getOaid() { return ""; }
        @Override public String getAccessToken() { return ""; }
        @Override public String getLaunchSource() { return ""; }
        @Override public int getNetMode() { return 0; }
        @Override public String getTestHost() { return ""; }
        @Override public String getReleaseHost() { return ""; }
        @Override public String getXiaomiAppId() { return ""; }
        @Override public String getXiaomiAppKey() { return ""; }
        @Override public String getOppoAppKey() { return ""; }
        @Override public String getOppoAppSecret() { return ""; }
        @Override public String getMeizuAppId() { return ""; }
        @Override public String getMeizuAppKey() { return ""; }
        @Override public String getServerUrl() { return ""; }
        @Override public String getDebugServerUrl() { return ""; }
        @Override public String getDefaultDataSourceIds() { return ""; }
        @Override public String getAlternateDataSourceIds() { return ""; }
        @Override public boolean isVpn() { return false; }
        @Override public boolean isProxy() { return false; }
        @Override public String getDefaultChannel() { return ""; }
    }
}
