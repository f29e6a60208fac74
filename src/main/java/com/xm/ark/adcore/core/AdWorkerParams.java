/*
 * Mutable holder for the options used when loading and showing an ad: the container view, a
 * factory for custom native styles, event data sent with tracking, and display and cache flags.
 * Every field starts at its Java default (null, false or 0). Getters return the stored values as
 * they are.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

import org.json.JSONObject;

/**
 * 广告加载/展示参数：广告容器、自定义样式、埋点事件数据等
 */
public class AdWorkerParams {

    /**
     * 自定义原生广告样式
     */
    public interface CusStyleRenderFactory {
        /**
         * Receives the ad style number, a context, the container and the loaded native ad, and
         * returns the render to use for that style.
         */
        INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
    }

    private ViewGroup bannerContainer;
    private CusStyleRenderFactory cusStyleRenderFactory;
    /**
     * Null until it is assigned, and null again after resetEventDataJsonObject, so code that reads
     * the getter must handle null.
     */
    private JSONObject eventDataJsonObject;
    private String adScene;
    private String videoTips;
    private boolean disPlayMarquee;
    private boolean shouldShowTTSplashAnim;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean useCache;
    private boolean forceCache;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public CusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(CusStyleRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    /**
     * 随广告埋点上报的事件数据
     */
    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void resetEventDataJsonObject() {
        eventDataJsonObject = null;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    /**
     * Returns the stored array itself, not a copy, so any change a caller makes to it is seen by
     * every later reader.
     */
    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    /**
     * Like setForceCache below, this only stores the flag; nothing in this class reads it back.
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }
}
