/*
 * Each constant carries a tag string and a description, both fixed at declaration and read back
 * through getters.
 */
package com.xm.ark.base.log;

/**
 * 日志分类：每类有自己的tag（value）和说明（desc），调试时可分别开关
 */
public enum LogConfigE {
    ;

    private final String value;
    private final String desc;

    LogConfigE(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
