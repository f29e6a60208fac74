/*
 * Two yes/no checks of the network path, reached through ARouter.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 设备网络环境检测
 */
public interface DeviceService extends IProvider {

    boolean isVpn();

    boolean isProxy();
}
