/*
 * The no-argument form uses an empty type. init never calls initSucceed, so isReady stays false.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 没有实现（或未注册）的广告源：只报告自己的类型，不初始化任何SDK
 */
public class NullAdSource extends AdSource {

    private final String sourceType;

    public NullAdSource() {
        this("");
    }

    public NullAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}
