/*
 * Lists the ad platforms the loader adapts to, each with a target version code, a version name and
 * a BuildConfig class name. The only constructor takes no arguments, so every constant gets a
 * target code of 0 and the same two StringDecoder results.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

/**
 * 各广告平台适配的SDK版本：目标版本号、版本名，以及平台组件 BuildConfig 的类名（反射读取实际版本）
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox, Vloveplay,
    WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh, OPPO, VIVO;

    private final int targetCode;
    private final String targetName;
    private final String buildConfigName;

    AdVersion() {
        this.targetCode = 0;
        this.targetName = StringDecoder.decode("");
        this.buildConfigName = StringDecoder.decode("");
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }
}
