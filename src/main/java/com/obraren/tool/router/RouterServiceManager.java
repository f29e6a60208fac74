package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.callshow.StringDecoder;

import java.util.HashMap;

import unnamed.AdLoadParams;
import unnamed.AdProvider;
import unnamed.AppInfoProvider;
import unnamed.LockScreenService;
import unnamed.PushService;
import unnamed.RouteProvider;
import unnamed.ShowProvider;
import unnamed.SinglePageService;
import unnamed.WelfareService;

public class RouterServiceManager {
    private volatile static RouterServiceManager instance;
    private HashMap<String, IProvider> providers = new HashMap<>();
    
    public static RouterServiceManager getInstance() {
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
    
    @Nullable
    public ShowProvider getShowProvider() {
        return findProvider(StringDecoder.decode(""));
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
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        if (providers.containsKey(serviceName)) {
            IProvider iProvider = providers.get(serviceName);
            return (T) iProvider;
        }
        else {
            IProvider iProvider = null;
            try {
                iProvider = (IProvider) ARouter.getInstance()
                        .build(serviceName)
                        .navigation();
                providers.put(serviceName, iProvider);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return (T) iProvider;
        }
    }
}
