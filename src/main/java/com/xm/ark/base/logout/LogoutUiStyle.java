package com.xm.ark.base.logout;

/**
 * 注销账号后的界面样式
 */
public enum LogoutUiStyle {
    /** 清除信息 */
    InfoClear
}
