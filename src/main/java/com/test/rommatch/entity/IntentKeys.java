/*
 * Intent extra keys shared by the permission list and guide screens, each produced by
 * StringDecoder when the class loads.
 */
package com.test.rommatch.entity;

import com.quavafen.callshow.StringDecoder;

/**
 * 权限列表页与引导页之间传递的 Intent 键
 */
public final class IntentKeys {
    /** 是否首次进入 */
    public static final String EXTRA_FLAG = StringDecoder.decode("");
    /** 返回时是否还要显示提示 */
    public static final String EXTRA_SHOW_TIPS = StringDecoder.decode("");
    /** 引导页的提示：播放开启无障碍的动画 */
    public static final String GUIDE_ACTION = StringDecoder.decode("");

    /**
     * Private constructor: the class holds constants only and is never instantiated.
     */
    private IntentKeys() {
    }
}
