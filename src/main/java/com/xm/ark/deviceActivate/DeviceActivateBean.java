/*
 * Server result of device activation; it adds status, reporting filters, a notice, account-cancel
 * fields and the winning idea to the prejudge fields it extends.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活结果（服务端返回，fastjson 解析）
 */
public class DeviceActivateBean extends PrejudgeNatureBean {

    /** 激活状态 */
    public int status;

    /** 只上报这些自定义码 */
    public List<String> customizeCodeList;

    /** 二次归因 */
    public SecondaryAttribution secondaryAttribution;

    /** 停止运营通知 */
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;

    /** 注销账号 */
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed so a missing value stays null rather than 0.
     */
    public Long applyCancelTime;

    public String winningIdea;

    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
