/*
 * Uploader whose execUpload is empty, so every action and its params are dropped.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/**
 * 接入方没有配置第三方统计时使用：不上报
 */
public class DefaultStatistics extends BaseThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String action, JSONObject params) {
    }
}
