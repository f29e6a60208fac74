/*
 * Callers pick getServerUrl or getDebugServerUrl; the interface says nothing of which one applies.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 神策统计的上报地址和用户id
 */
public interface BdService extends IProvider {

    String getServerUrl();

    String getDebugServerUrl();

    String getUserId();
}
