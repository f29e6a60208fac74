/*
 * Ad formats, each with a fixed integer code from getType. ERROR uses -1, outside the 1 to 7 range
 * of the others.
 */
package com.xm.ark.adcore.global;

/**
 * 广告形式（与广告位类型编号对应）
 */
public enum AdSourceType {
    FEED(1),
    INTERACTION(2),
    REWARD_VIDEO(3),
    SPLASH(4),
    FULL_VIDEO(5),
    BANNER(6),
    OTHER(7),
    ERROR(-1);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
