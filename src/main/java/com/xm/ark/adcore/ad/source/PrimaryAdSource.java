/*
 * Becomes ready as soon as init runs, because init calls initSucceed directly without any SDK
 * work.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 内置广告源：无需第三方SDK，初始化即可用
 */
public class PrimaryAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}
