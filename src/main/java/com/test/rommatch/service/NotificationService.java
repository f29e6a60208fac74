package com.test.rommatch.service;

import android.service.notification.NotificationListenerService;

/**
 * 通知使用权的监听服务：用户授权后，应用可读取当前的媒体会话（接听来电的按键处理）
 */
public class NotificationService extends NotificationListenerService {
}
