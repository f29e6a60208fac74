/*
 * Accepts one statistics action with its JSON parameters for uploading, given a Context.
 */
package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 第三方统计：把事件上报给产品自己的统计服务
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String action, JSONObject params);
}
