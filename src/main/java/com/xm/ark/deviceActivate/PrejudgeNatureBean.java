/*
 * Base of DeviceActivateBean holding the attribution prejudge fields; isNature simply reports
 * isNatureChannel.
 */
package com.xm.ark.deviceActivate;

/**
 * 设备归因预判结果（服务端返回，fastjson 解析）
 */
public class PrejudgeNatureBean {

    /**
     * 200 成功；-1 无网络；-2 隐私拒绝；500 请求失败
     */
    public int code;

    public String activityChannel;

    public boolean isNatureChannel;

    public int attributionType;

    public boolean isAttributionSuccess;

    public int tongDunTimeout;

    public boolean isNature() {
        return isNatureChannel;
    }
}
