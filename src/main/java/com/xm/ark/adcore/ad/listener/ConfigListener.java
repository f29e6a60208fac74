/*
 * Receives the result of a position config request: either the loaded config, or an error code and
 * message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求结果
 */
public interface ConfigListener {

    void onConfigLoaded(PositionConfigBean config);

    void onConfigFail(int code, String msg);
}
