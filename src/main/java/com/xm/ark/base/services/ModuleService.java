/*
 * Builds a registry that holds one instance per module service interface and hands those instances
 * out by interface. init runs once: for each interface name in sServiceNameMap it tries the mapped
 * class by reflection, then the class listed in sImplementMap, then a derived proxy class name.
 * Each instance it finds gets init(app) and is stored under the interface's canonical name.
 * getService only reads that registry, so it must be called after init, and it returns null for
 * any interface that has no registered instance.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.base.IModuleService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.StringBuilderHelper;

/**
 * 模块服务管理类
 * <p>
 * 用于管理各个独立模块暴露出来的服务interface
 */
public class ModuleService {
    // 在这里添加模块服务实现类的名字，方可被初始化
    // 记录格式：<服务的interface, 服务的实现>
    private static final Map<String, String> sServiceNameMap;

    static {
        // Keys are canonical interface names, the same keys used by sImplementMap and getService;
        // requireNonNull makes class initialization fail if an interface has no canonical name.
        sServiceNameMap = new HashMap<>();

        // -- 广告 --
        sServiceNameMap.put(
                Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()),
                StringDecoder.decode(""));

        // -- 配置 --
        sServiceNameMap.put(
                Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()),
                StringDecoder.decode(""));

        // -- 用户 --
        sServiceNameMap.put(
                Objects.requireNonNull(IUserService.class.getCanonicalName()),
                StringDecoder.decode(""));

        // -- 客服 --
        sServiceNameMap.put(
                Objects.requireNonNull(ISupportService.class.getCanonicalName()),
                StringDecoder.decode(""));

        // -- 微信 --
        sServiceNameMap.put(
                Objects.requireNonNull(IWeChatService.class.getCanonicalName()),
                StringDecoder.decode(""));

        // -- 支付宝 --
        sServiceNameMap.put(
                Objects.requireNonNull(IAliSdkService.class.getCanonicalName()),
                StringDecoder.decode(""));

        // -- 支付 --
        sServiceNameMap.put(
                Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()),
                StringDecoder.decode(""));
    }

    // 本工程里的实现类：上面隐藏的类名找不到时，按接口在这里找
    private static final Map<String, String> sImplementMap = new HashMap<>();

    static {
        // Holds the same seven keys as sServiceNameMap, so the get in init never misses. The last
        // four are plain strings, so those classes are looked up only at runtime, and a missing
        // one fails inside init's try.
        sImplementMap.put(IModuleSceneAdService.class.getCanonicalName(), DefaultModuleSceneAdService.class.getName());
        sImplementMap.put(ISdkConfigService.class.getCanonicalName(), DefaultSdkConfigService.class.getName());
        sImplementMap.put(IUserService.class.getCanonicalName(), DefaultUserService.class.getName());
        sImplementMap.put(ISupportService.class.getCanonicalName(), "com.xm.ark.support.SupportService");
        sImplementMap.put(IWeChatService.class.getCanonicalName(), "com.xm.ark.support.commonsdk.wxapi.WeChatService");
        sImplementMap.put(IAliSdkService.class.getCanonicalName(), "com.xm.ark.support.commonsdk.aliapi.AliSdkService");
        sImplementMap.put(IInnerBuyService.class.getCanonicalName(), "com.xm.ark.support.functions.innerbuy.InnerBuyService");
    }

    /**
     * Filled only by init and read by getService; it is a plain HashMap with no synchronization.
     */
    private static final Map<String, IModuleService>
            sModuleServiceMap = new HashMap<>();

    /**
     * 获取服务
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends IModuleService> T getService(Class<T> clazz) {
        // Looks up by canonical name and casts without checking, so a caller gets null if init has
        // not run or the service was skipped.
        IModuleService service = sModuleServiceMap.get(clazz.getCanonicalName());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return (T) service;
    }

    /**
     * 初始化，只可以初始化一次
     */
    public static void init(Application app) {
        // A non-empty registry means an earlier init succeeded for at least one service. If every
        // lookup failed, the map stays empty and a later call tries all of them again.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            IModuleService instance;
            try {
                // newInstance needs an accessible no-argument constructor. A failed class lookup,
                // constructor or cast all fall through to the next source.
                instance = (IModuleService) Class.forName(val).newInstance();
            } catch (Exception e) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    // LinkageError is caught here as well, so a class whose own dependencies fail
                    // to load still falls back to the proxy attempt.
                    instance = (IModuleService) Class.forName(sImplementMap.get(key)).newInstance();
                } catch (Exception | LinkageError notHeld) {
                    try {
                        instance = tryGenerateDefaultImplement(key);
                    } catch (IllegalStateException noImplement) {
                        continue; // 没有实现的服务不注册，getService 返回 null
                    }
                }
            }
            // init(app) runs before put. If it throws, the exception leaves the loop, this entry
            // is not stored and later entries are not processed.
            instance.init(app);
            sModuleServiceMap.put(key, instance);
        }
    }

    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String className) {
        // The candidate class name is the result of StringBuilderHelper.toClassName applied to the
        // interface name, joined by StringBuilderHelper.concat.
        String proxyName = StringBuilderHelper.concat("", StringBuilderHelper.toClassName(className));
        IModuleService service;
        try {
            service = (IModuleService) Class.forName(proxyName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The message joins the proxy name, the interface name and the cause's message. init
            // catches this IllegalStateException and skips the service.
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode("") + proxyName
                    + StringDecoder.decode("") + className + StringDecoder.decode("") + e.getMessage());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw exception;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return service;
    }
}
