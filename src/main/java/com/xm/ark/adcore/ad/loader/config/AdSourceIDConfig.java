/*
 * Holds one ad source's credentials, platform and bidding mode, filled by fastjson from the JSON
 * keys given in @JSONField; appSecret is read from the appSecretKey key. A missing bidType leaves
 * the default C2S mode, 2.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringBuilderHelper;

/**
 * 广告渠道参数配置信息，包括：
 * <ul>
 *     <li>{@link #platform}: 广告平台</li>
 *     <li>{@link #appId}: 广告渠道的APP ID</li>
 *     <li>{@link #appKey}: 广告渠道的APP Key</li>
 *     <li>{@link #appSecret}: 广告渠道的APP Secret</li>
 *     <li>{@link #bidType}: 广告竞价方式: 1：S2S竞价；2：C2S竞价</li>
 * </ul>
 */
public class AdSourceIDConfig {

    /**
     * S2S bidding，服务端竞价
     */
    public static final int BIDDING_MODE_S2S = 1;
    /**
     * C2S bidding, 客户端竞价
     */
    public static final int BIDDING_MODE_C2S = 2;

    /**
     * 广告平台的appId信息
     */
    @JSONField(name = "appId")
    public String appId;
    /**
     * 广告平台的appKey信息
     */
    @JSONField(name = "appKey")
    public String appKey;
    /**
     * 广告平台的appSecretKey信息
     */
    @JSONField(name = "appSecretKey")
    public String appSecret;
    /**
     * 广告平台信息
     */
    @JSONField(name = "platform")
    public String platform;

    /**
     * 广告竞价方式，取值为：<br/>
     * <ul>
     *   <li>1：S2S竞价</li>
     *   <li>2：C2S竞价</li>
     * </ul>
     *
     * 默认2：C2S竞价
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * Returns appId, appKey and appSecret in that order, leaving out platform and bidType. Null
     * fields become null elements, so the list always has three entries.
     */
    public List<String> toList() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(this.appId);
        arrayList.add(this.appKey);
        arrayList.add(this.appSecret);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return arrayList;
    }

    /**
     * Appends the platform and the three credentials, each after a decoded label and followed by
     * an apostrophe. It then hands the builder, bidType and '}' to
     * StringBuilderHelper.finishWithIntAndChar for the final string.
     */
    @NonNull
    @Override
    public String toString() {
        return StringBuilderHelper.finishWithIntAndChar(new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(this.platform).append('\'').append(StringDecoder.decode(""))
                .append(this.appId).append('\'').append(StringDecoder.decode(""))
                .append(this.appKey).append('\'').append(StringDecoder.decode(""))
                .append(this.appSecret).append('\'').append(StringDecoder.decode("")),
                this.bidType, '}');
    }
}
