/*
 * An accessibility service whose callbacks are both empty, so it ignores every event and
 * interruption.
 */
package com.tiger.wxshow.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * 微信来电秀的无障碍服务：用户在系统无障碍设置里开启后运行，微信来电秀靠它在运行来判断权限已开
 */
public class WxShowAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
