/*
 * Turns an ad source type into fully qualified class names and creates those classes by
 * reflection, so no compile-time dependency on a source's component is needed. createLoader
 * derives the generator class name, instantiates an IAdComponentLoaderGenerator and hands loader
 * creation to it. tryCreateAdSource derives a second name and instantiates an AdSource directly.
 * Both names start with the same package part, so the two classes sit under one package per
 * source, and every failure ends as a null return.
 */
package com.xm.ark.adcore.ad.loader;

import static com.quavafen.callshow.StringDecoder.acceptGeneral;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.StringBuilderHelper;

/**
 * 广告源加载器适配工厂类
 */
public class AdComponentLoaderFactory {

    /**
     * 通过反射生成 IAdComponentLoaderGenerator 接口实现类，然后调用接口生成AdLoder
     */
    static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem adPositionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams,
                                 String groupName) {
        // A null source is mapped to an empty source type, so the lookup still runs, finds no
        // class and ends in a null return.
        String targetTypeNameBySourceType = getTargetTypeNameBySourceType(source == null ? "" : source.getSourceType());

        StringBuilderHelper.log("", "",
                "");
        IAdComponentLoaderGenerator aInterface = reflectGenerateInterface(targetTypeNameBySourceType);
        // Null here means the class was missing or could not be created; the caller then gets null
        // instead of a loader.
        if (aInterface != null) {
            acceptGeneral("");
            acceptGeneral("");
            aInterface.getClass().getSimpleName();
            return aInterface.createLoader(context, source, adPositionConfigItem, adListener, adWorkerParams, groupName);
        }
        return null;
    }

    /**
     * 不同组件中,公共父包名
     */
    private static String getCommonComponentPackage(String sourceType) {
        // The source type is lower-cased only for the package part; the two name builders below
        // insert it again in its original case.
        return acceptGeneral("") + sourceType.toLowerCase() + acceptGeneral("");
    }

    /**
     * 适配广告源的全限定名
     */
    private static String getTargetAdSourceFullName(String sourceType) {
        String s2 = getCommonComponentPackage(sourceType)
                + acceptGeneral("")
                + sourceType
                + acceptGeneral("");
        return s2;
    }

    /**
     * 某种广告源的类型加载器生成器的全限定名
     */
    private static String getTargetTypeNameBySourceType(String sourceType) {
        String s2 = getCommonComponentPackage(sourceType)
                + acceptGeneral("")
                + sourceType
                + acceptGeneral("");
        return s2;
    }

    /**
     * 通过指定的全限定名生成广告源
     */
    private static AdSource reflectAdSource(String cn) {
        AdSource aInterface = null;
        acceptGeneral("");
        acceptGeneral("");
        try {
            Class<?> aClass = Class.forName(cn);
            aInterface = (AdSource) aClass.newInstance();
        } catch (Exception e) {
            return null;
        }
        return aInterface;
    }

    /**
     * 通过指定的全限定名生成广告组件加载器生成器
     */
    private static IAdComponentLoaderGenerator reflectGenerateInterface(String cn) {
        IAdComponentLoaderGenerator aInterface = null;
        // Any exception is swallowed and yields null, including a missing class, a class that is
        // not an IAdComponentLoaderGenerator, or one without an accessible no-argument
        // constructor.
        try {
            Class<?> aClass = Class.forName(cn);
            aInterface = (IAdComponentLoaderGenerator) aClass.newInstance();
        } catch (Exception e) {
            return null;
        }
        return aInterface;
    }

    /**
     * 尝试用过反射,创建一个广告源的对象
     */
    public static AdSource tryCreateAdSource(String sourceType) {
        String sourceName = getTargetAdSourceFullName(sourceType);
        AdSource aInterface = reflectAdSource(sourceName);
        return aInterface;
    }
}
